/*
 * Loads mining information for one coin into a data page through a single MineInfoCallback
 * handler. The loader gate keeps one request outstanding at a time. A load starts on event 128 or
 * a direct loadMineInfo call; setCoin only changes the coin used by the next load and the page's
 * coin display.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.DigDataFragment;
import com.jalbevia.phone.push2.PushIdBinder;
import com.tordaza.http.JsonObjectResponseHandler;
import com.tordaza.http.JsonRequestParams;
import com.tordaza.countdown.OneShotGate;
import com.tordaza.page.BaseFragment;
import com.tordaza.page.Page;

public class MineInfoFragment extends BaseFragment
{

    /**
     * Defaults to "btc" until setCoin is called.
     */
    private String coin = "btc";
    OneShotGate loader = new OneShotGate();
    private boolean pending = false;
    private JsonObjectResponseHandler callback = new MineInfoCallback(this);

    public void loadMineInfo()
    {
        // While a request is outstanding, the call returns before showing the loading state.
        if(!loader.tryAcquire())
            return;
        else{
            ((DigDataFragment)getPage()).showLoading();
            PushIdBinder.post("http://api.coinquote.example/tool/mineInfo", (new JsonRequestParams()).add("coin", coin), callback);
        }
    }


    protected void onPageReady(DigDataFragment page)
    {
    }

    @Override
    public void onPageEvent(int event, Object obj)
    {
        switch (event) {
            case 128:
                loadMineInfo();
                break;
        }
    }

    @Override
    protected void onPageReady(Page page)
    {
        onPageReady((DigDataFragment)page);
    }

    public void setCoin(String coin)
    {
        ((DigDataFragment)getPage()).setCoinType(coin);
        // No request is sent here; the new coin is used by the next load.
        this.coin = coin;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.page_dig_list;
    }

    @Override
    protected Class getPageClass()
    {
        return DigDataFragment.class;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

}
