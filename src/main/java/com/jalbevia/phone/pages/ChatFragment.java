/*
 * Shows the chat room list and keeps it fresh by polling. loadChats sends a request through
 * requestLock; ChatCallback fills the page and posts refreshTask on the handler 10000 ms later.
 * The root_nav setting and the pause/resume lifecycle start and stop that chain. requestLock,
 * handler and refreshTask are shared with ChatCallback, so at most one load is in flight while the
 * gate is held.
 */
package com.jalbevia.phone.pages;

import android.content.SharedPreferences;
import android.os.Handler;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.ChatRoomListFragment;
import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.countdown.OneShotGate;
import com.tordaza.http.HttpExecutor;
import com.tordaza.http.JsonArrayResponseHandler;
import com.tordaza.page.BaseFragment;
import com.tordaza.page.Page;

public class ChatFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private JsonArrayResponseHandler dataCallback = new ChatCallback(this);
    /**
     * Delay in milliseconds between a successful load and the next posted refreshTask; 10000 is
     * ten seconds.
     */
    final long refreshInterval = 10000;

    OneShotGate requestLock = new OneShotGate();
    Handler handler = new Handler();
    private boolean firstLoad = true;
    private boolean pausedFlag = false;

    public ChatFragment() {

    }

    final void loadChats() {
        // When the gate is already held, the call is dropped rather than queued.
        if (requestLock.tryAcquire()) {
            HttpExecutor.getAsync("http://io.marketdata.example/lschnl", null, dataCallback);
        }
    }

    public void refresh() {
        ((ChatRoomListFragment) getPage()).scrollToTop();
    }

    @Override
    public void onPageEvent(int event, Object args) {
        switch (event) {
            case 194:
                loadChats();
                break;
        }
    }

    protected void onPageReady(ChatRoomListFragment page) {
        SettingsProvider.getSettings().registerListener(this);
    }

    @Override
    protected void onPageReady(Page page) {
        onPageReady((ChatRoomListFragment) page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_chat;
    }

    @Override
    protected Class getPageClass() {
        return ChatRoomListFragment.class;
    }

    public void reload() {
        ((ChatRoomListFragment) getPage()).showLoading();
        loadChats();
    }

    Runnable refreshTask = new ChatRefreshTask(this);

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("root_nav")) {
            if (SettingsProvider.getSettings().getRootNav() == 1) {
                if (isActive()) {
                    // Only the first switch to root nav 1 goes through reload, which shows the
                    // loading indicator first; later switches load without it.
                    if (firstLoad) {
                        firstLoad = false;
                        reload();
                    } else {
                        loadChats();
                    }
                }
            } else {
                // Any other root nav value cancels the pending refresh, which ends the polling
                // chain because only a successful load reposts it.
                handler.removeCallbacks(refreshTask);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // pausedFlag limits this load to a resume that follows a pause, and root nav must still be
        // 1, so polling does not restart for another tab.
        if (pausedFlag) {
            if (SettingsProvider.getSettings().getRootNav() == 1) {
                loadChats();
            }

            pausedFlag = false;
        }
    }

    @Override
    public void onPause() {
        pausedFlag = true;
        handler.removeCallbacks(refreshTask);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
