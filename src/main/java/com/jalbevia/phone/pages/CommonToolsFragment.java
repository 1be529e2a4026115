/*
 * Loads the tool page data in one request guarded by requestLock and passes CommonToolsCallback a
 * reference to this fragment. bindTools splits a response object into four lists on the
 * ToolsFragment page.
 */
package com.jalbevia.phone.pages;

import org.json.JSONObject;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.ToolsFragment;
import com.jalbevia.phone.push2.PushIdBinder;
import com.jalbevia.phone.util.RequestParams;
import com.tordaza.countdown.OneShotGate;
import com.tordaza.page.BaseFragment;
import com.tordaza.page.Page;

public class CommonToolsFragment extends BaseFragment {

    OneShotGate requestLock = new OneShotGate();

    /**
     * Each list comes from one key (sites, lineTool, tools, media); optJSONArray gives null for a
     * missing or non-array key, and that null goes to the page unchanged.
     */
    void bindTools(JSONObject result) {
        ((ToolsFragment) getPage()).setPlatformList(result.optJSONArray("sites"));
        ((ToolsFragment) getPage()).setToolsList(result.optJSONArray("lineTool"));
        ((ToolsFragment) getPage()).setSecondToolsList(result.optJSONArray("tools"));
        ((ToolsFragment) getPage()).setMediaList(result.optJSONArray("media"));
    }

    public void load() {
        if (requestLock.tryAcquire()) {
            PushIdBinder.post("http://api.marketdata.example/tool/index.php", RequestParams.userLanParams(), new CommonToolsCallback(this));
        }
    }

    protected void onPageReady(ToolsFragment page) {
    }

    @Override
    protected void onPageReady(Page page) {
        onPageReady((ToolsFragment) page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_common_tools;
    }

    @Override
    protected Class getPageClass() {
        return ToolsFragment.class;
    }

    /**
     * Only scrolls the page to the top; the lists themselves are left in place.
     */
    public void clearTools() {
        ((ToolsFragment) getPage()).scrollToTop();
    }

}
