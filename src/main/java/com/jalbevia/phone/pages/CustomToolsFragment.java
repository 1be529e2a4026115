/*
 * Manages the user's custom links. Page events trigger add, delete and fetch requests; each is
 * posted only while requestLock is free and is answered by one of three callbacks held in fields.
 * loadLinks and reloadLinks fetch the same list through different callbacks, so the page is
 * updated in different ways. The two fetch callbacks release the gate on both success and failure.
 */
package com.jalbevia.phone.pages;

import android.os.Bundle;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.CustomToolsPage;
import com.jalbevia.phone.push2.PushIdBinder;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.phone.util.LoginGuard;
import com.jalbevia.phone.util.RequestParams;
import com.tordaza.countdown.OneShotGate;
import com.tordaza.http.JsonObjectMappingHandler;
import com.tordaza.page.BaseFragment;
import com.tordaza.page.Page;

public class CustomToolsFragment extends BaseFragment {

    OneShotGate requestLock = new OneShotGate();
    /**
     * addLink and deleteLink share this one. getLink responses go to the other two:
     * linkRefreshCallback for loadLinks and linkListCallback for reloadLinks.
     */
    private final JsonObjectMappingHandler linkActionCallback = new LinkActionCallback(this);
    private final JsonObjectMappingHandler linkListCallback = new LinkListCallback(this);
    private final JsonObjectMappingHandler linkRefreshCallback = new LinkRefreshCallback(this);

    private void loadLinks() {
        // If LoginGuard rejects, no request is sent and the else branch completes the refresh, so
        // the page still leaves its refresh state.
        if (LoginGuard.requireLogin(this)) {
            if (requestLock.tryAcquire()) {
                PushIdBinder.post("http://api.marketdata.example/tool/getLink", RequestParams.userLanParams(), linkRefreshCallback);
            }
        } else {
            ((CustomToolsPage) getPage()).completeRefresh();
        }
    }

    private void addLink(String name, String link) {
        if (LoginGuard.requireLogin(this)) {
            if (requestLock.tryAcquire()) {
                ((CustomToolsPage) getPage()).openPage(1);
                PushIdBinder.post("http://api.marketdata.example/tool/addLink",
                        RequestParams.userLanParams()
                                .add("name", name)
                                .add("link", link),
                        linkActionCallback);
            }
        }
    }

    private void deleteLink(int id) {
        if (LoginGuard.requireLogin(this)) {
            if (requestLock.tryAcquire()) {
                ((CustomToolsPage) getPage()).openPage(1);
                PushIdBinder.post("http://api.marketdata.example/tool/delLink",
                        RequestParams
                                .userLanParams()
                                .add("id", id),
                        linkActionCallback);
            }
        }
    }

    public void reloadLinks() {
        // Checks the stored user id directly rather than through LoginGuard; a null id does
        // nothing. openPage(2) runs even when the gate is held and no request follows.
        if (SettingsProvider.getSettings().getUserid() != null) {
            ((CustomToolsPage) getPage()).openPage(2);
            if (requestLock.tryAcquire()) {
                PushIdBinder.post("http://api.marketdata.example/tool/getLink", RequestParams.userLanParams(), linkListCallback);
            }
        }
    }

    @Override
    public void onPageEvent(int event, Object args) {
        switch (event) {
            case 16:
                // Event 16 carries a Bundle with name and link strings; event 227 carries the link
                // id as an Integer.
                Bundle data = (Bundle) args;
                addLink(data.getString("name"), data.getString("link"));
                break;
            case 227:
                deleteLink((Integer) args);
                break;
            case 194:
                loadLinks();
                break;
            case 226:
                // Forwarded to the page only after the login check passes.
                if (LoginGuard.requireLogin(this)) {
                    ((CustomToolsPage) getPage()).onEvent(226, (Object) null);
                }
                break;
        }
    }

    protected void onPageReady(CustomToolsPage page) {
        super.onPageReady(page);
    }

    @Override
    protected void onPageReady(Page page) {
        onPageReady((CustomToolsPage) page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_custom_tools;
    }

    @Override
    protected Class getPageClass() {
        return CustomToolsPage.class;
    }
}
