/*
 * Drives the settings screen. It reacts to page events by updating AppSettings, starting or
 * stopping the theme, price-float, price-notification and update services, posting user requests
 * and sharing through WeChat, Weibo, QQ and Qzone. The server calls share one OneShotGate, loader:
 * user state, warm state, logout and both alert-list loads. Each starts only when tryAcquire
 * succeeds, and the callback created for it is handed this fragment. It also listens for settings
 * changes and keeps the page and the price services in step with them. That listener is registered
 * in onViewAttached and removed in onDestroyView.
 */
package com.jalbevia.phone.pages;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.SettingsPage;
import com.jalbevia.phone.result.ResultDelegateSupportFragment;
import com.jalbevia.phone.push2.PushIdBinder;
import com.jalbevia.phone.push2.SuccessResponseParser;
import com.jalbevia.phone.settings.AppSettings;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.phone.util.LoginGuard;
import com.jalbevia.phone.util.MarketListFetcher;
import com.jalbevia.phone.util.RequestParams;
import com.jalbevia.phone.util.ShareToastTask;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.tordaza.countdown.OneShotGate;
import com.tordaza.http.JsonObjectMappingHandler;
import com.tordaza.page.AppSession;
import com.tordaza.page.Page;
import com.tordaza.util.IoUtils;

import app.theme.ThemeManager;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingsFragment extends ResultDelegateSupportFragment implements SharedPreferences.OnSharedPreferenceChangeListener, PlatformActionListener {
    /**
     * Package-visible so LoadStateCallback can read and write the same settings object.
     */
    final AppSettings settings = SettingsProvider.getSettings();
    /**
     * Package-visible so LoadStateCallback, LoadWarmListCallback and applyWarmState can release it
     * once a reply arrives.
     */
    final OneShotGate loader = new OneShotGate();

    /**
     * Holds the state last requested from the server, which applyWarmState compares with the
     * reply.
     */
    private boolean warmEnabled = false;
    private String shareImageUrl = "http://static.quotes.example/public/images/app/app_share.png";
    /**
     * Both callbacks are built once and reused for every warm-state and user-state request.
     */
    private final SuccessResponseParser warmCallback = new SetWarmStateCallback(this);
    private final JsonObjectMappingHandler stateCallback = new LoadStateCallback(this);
    /**
     * Created in onViewAttached and released in onDestroyView. The QQ share event relies on it
     * having been created.
     */
    Tencent tencent;

    /**
     * Only a non-null user id allows the load. The gate check comes second, so nothing is acquired
     * for a user without an id.
     */
    private final void loadUserState() {
        if (SettingsProvider.getSettings().getUserid() != null && loader.tryAcquire()) {
            PushIdBinder.post("http://api.quotes.example/user/loadState", RequestParams.userParams(), stateCallback);
        }
    }

    private final void loadAlertList() {
        // The page opens alert mode 2 while the anonymous market list loads. LoadWarmListCallback
        // releases the gate afterwards.
        if (loader.tryAcquire()) {
            ((SettingsPage) getPage()).openAlertMode(2);
            MarketListFetcher.fetchAnonymousMarketList(this, new LoadWarmListCallback(this));
        }
    }

    /**
     * Pushes the price-float platform and the value of getPriceNotificationPlatZh into the page's
     * notify text.
     */
    private final void updateCoinSettings() {
        ((SettingsPage) getPage()).updatePriceNotifyPlatText(SettingsProvider.getSettings().getPriceFloatPlat(), SettingsProvider.getSettings().getPriceNotificationPlatZh());
    }

    /**
     * Calls removeAccount on each platform in ShareSDK's list.
     */
    final void removeAllAccounts() {
        Platform[] arr = ShareSDK.getPlatformList();
        for (Platform tmp : arr) {
            tmp.removeAccount();
        }
    }

    /**
     * warmEnabled is set before posting so the reply can be compared with the requested state. If
     * LoginGuard.requireLogin returns false, nothing is posted and the gate is released at once
     * rather than left held.
     */
    private final void setWarmState(boolean state) {
        if (loader.tryAcquire()) {
            warmEnabled = state;
            if (LoginGuard.requireLogin(this)) PushIdBinder.post("http://api.quotes.example/warm/set_ews", RequestParams.userParams().add("state", state), warmCallback);
            else loader.release();
        }
    }

    /**
     * Type 1 checks the price-float platform and type 2 the price-notification platform. Each
     * needs a non-null, non-empty value, and any other type returns false.
     */
    private boolean isAlertReady(int type) {
        boolean result = false;
        switch (type) {
            case 1://价格浮动
                result = SettingsProvider.getSettings().getPriceFloatPlat() != null && !SettingsProvider.getSettings().getPriceFloatPlat().isEmpty();
                break;
            case 2://价格通知
                result = SettingsProvider.getSettings().getPriceNotificationPlat() != null && !SettingsProvider.getSettings().getPriceNotificationPlat().isEmpty();
                break;
        }
        return result;
    }

    /**
     * The stored alert status is true when the result equals the requested state. Requesting true
     * and getting true stores true. Requesting true and getting false, as after a failure, stores
     * false. The page gets event 32 or 33 according to the requested state, with the result as
     * parameter. An inactive fragment skips all of this, but the gate is released either way.
     */
    final void applyWarmState(boolean result) {
        if (isActive()) {
            settings.setAlertStatus(result == warmEnabled);
            ((SettingsPage) getPage()).onEvent(warmEnabled ? 32 : 33, result);
        }
        loader.release();
    }

    /**
     * The page hears event 97 only while the fragment is active, and the gate is released in both
     * cases.
     */
    final void notifyLogout(boolean result) {
        if (isActive()) {
            ((SettingsPage) getPage()).onEvent(97, result);
        }
        loader.release();
    }

    /**
     * Asks the page to redisplay its cache size.
     */
    public void refreshView() {
        ((SettingsPage) getPage()).showCacheSize();
    }

    @Override
    public void onPageEvent(int eventCode, Object param) {
        // Events whose parameter is cast to Boolean throw if that parameter is null.
        switch (eventCode) {
            case 32:
                setWarmState(true);
                break;
            case 33:
                setWarmState(false);
                break;
            case 34:
                // The comparison must run before setNightMode. The theme service is restarted only
                // when the mode changes, and the theme becomes 2 for night mode and 1 otherwise.
                if (settings.isNightMode() != (Boolean) param) {
                    Intent i = new Intent("com.jalbevia.phone.service.ChangeThemeService").setPackage(getActivity().getPackageName());
                    getActivity().stopService(i);
                    getActivity().startService(i);
                }
                settings.setNightMode((Boolean) param);
                ThemeManager.setCurrentTheme((Boolean) param ? 2 : 1);
                break;
            case 97:
                // Logout shows alert mode 3 while the request runs, and LogoutCallback is handed
                // this fragment.
                if (loader.tryAcquire()) {
                    ((SettingsPage) getPage()).openAlertMode(3);
                    PushIdBinder.post("http://api.quotes.example/user/logout", RequestParams.userParams(), new LogoutCallback(this));
                }
                break;
            case 39:
                Intent intent = new Intent("com.jalbevia.phone.service.PriceFloatService").setPackage(getActivity().getPackageName());
                // Price-float turns on only when a float platform is set. Otherwise the switch and
                // flag are forced back off and the float display dialog is shown.
                if ((Boolean) param) {
                    if (isAlertReady(1)) {
                        ((SettingsPage) getPage()).onEvent(39, true);
                        SettingsProvider.getSettings().setPriceFloat(true);
                        getActivity().startService(intent);
                    } else {
                        ((SettingsPage) getPage()).onEvent(39, false);
                        SettingsProvider.getSettings().setPriceFloat(false);
                        ((SettingsPage) getPage()).showFloatDisplayDialog();
                    }
                } else {
                    // Turning it off stops the service first, then resets the page switch and the
                    // stored flag.
                    getActivity().stopService(intent);
                    ((SettingsPage) getPage()).onEvent(39, false);
                    SettingsProvider.getSettings().setPriceFloat(false);
                }
                break;
            case 40:
                Intent intent2 = new Intent("com.jalbevia.phone.service.PriceNotificationService").setPackage(getActivity().getPackageName());
                // Without a notification platform, the switch and flag go back off. The market
                // list is loaded instead, and the page receives it as event 44.
                if ((Boolean) param) {
                    if (isAlertReady(2)) {
                        ((SettingsPage) getPage()).onEvent(40, true);
                        SettingsProvider.getSettings().setPriceNotification(true);
                        getActivity().startService(intent2);
                    } else {
                        ((SettingsPage) getPage()).onEvent(40, false);
                        SettingsProvider.getSettings().setPriceNotification(false);
                        loadAlertList();
                    }
                } else {
                    ((SettingsPage) getPage()).onEvent(40, false);
                    SettingsProvider.getSettings().setPriceNotification(false);
                    getActivity().stopService(intent2);
                }
                break;
            case 231:
                settings.setInfoPicMode((Boolean) param);
                break;
            // Loads the same anonymous market list under the same gate, but hands it to
            // LoadAlertListCallback.
            case 43:
                if (loader.tryAcquire()) {
                    ((SettingsPage) getPage()).openAlertMode(2);
                    MarketListFetcher.fetchAnonymousMarketList(this, new LoadAlertListCallback(this));
                }
                break;
            case 44:
                loadAlertList();
                break;
            case 112:
                // Event 112 is echoed back to the page only when LoginGuard.requireLogin returns
                // true. Event 255 opens the extra page under the same check.
                if (LoginGuard.requireLogin(this)) {
                    ((SettingsPage) getPage()).onEvent(112, true);
                }
                break;
            case 255:
                if (LoginGuard.requireLogin(this)) {
                    ((SettingsPage) getPage()).openExtraPage();
                }
                break;
            case 237://微信分享好友
                // Both WeChat shares send the title, the text, the launcher icon and the app link
                // with share type 4. Only the target platform differs, and this fragment receives
                // the result callbacks.
                Platform.ShareParams params = new Platform.ShareParams();
                params.setShareType(4);
                params.setTitle(getString(R.string.app_name));
                params.setText(getString(R.string.btc_quotation_app));
                params.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
                params.setUrl("http://www.quotes.example/app.html");
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(this);
                wechat.share(params);
                break;
            case 238://微信分享朋友圈
                Platform.ShareParams params2 = new Platform.ShareParams();
                params2.setTitle(getString(R.string.app_name));
                params2.setText(getString(R.string.btc_quotation_app));
                params2.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
                params2.setUrl("http://www.quotes.example/app.html");
                params2.setShareType(4);
                Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                wechatMoments.setPlatformActionListener(this);
                wechatMoments.share(params2);
                break;
            case 239:
                // Weibo gets the full description with the app link appended to the text, plus the
                // remote share image. A sharing toast shows right after share is called, before
                // any result arrives.
                SinaWeibo.ShareParams params3 = new SinaWeibo.ShareParams();
                params3.setText(getString(R.string.btc_quotation_app_full) + "..." + "http://www.quotes.example/app.html");
                params3.setImageUrl(shareImageUrl);
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.setPlatformActionListener(this);
                weibo.share(params3);
                ((SettingsPage) getPage()).toastShortRes(R.string.shareing);
                break;
            case 240:
                // The QQ share is built as a Bundle of link, title, image URL, summary and app
                // name. It uses the tencent instance from onViewAttached.
                Bundle bundle = new Bundle();
                bundle.putString("targetUrl", "http://www.quotes.example/app.html");
                bundle.putString("title", getString(R.string.app_name));
                bundle.putString("imageUrl", shareImageUrl);
                bundle.putString("summary", getString(R.string.btc_quotation_app));
                bundle.putString("share_qq_ext_str", null);
                bundle.putString("appName", getString(R.string.app_name));
                tencent.shareToQQ(this.getActivity(), bundle, new QqShareListener(this));
                break;
            case 242:
                // Qzone takes its image URLs as a string list. The share runs in QzoneShareTask on
                // a new thread rather than on the calling one.
                Bundle params4 = new Bundle();
                params4.putInt("req_type", 1);
                params4.putString("title", getString(R.string.app_name));
                params4.putString("summary", getString(R.string.btc_quotation_app));
                params4.putString("targetUrl", "http://www.quotes.example/app.html");
                ArrayList<String> strs = new ArrayList<String>();
                strs.add(shareImageUrl);
                params4.putStringArrayList("imageUrl", strs);
                Runnable runnable = new QzoneShareTask(this, params4);
                new Thread(runnable).start();
                break;
            case 49:
                // Starts the update-check service and asks it to show a dialog on failure.
                Intent intent4 = new Intent("com.jalbevia.phone.CHECK_UPDATE").setPackage(getActivity().getPackageName());
                intent4.putExtra("showFailDialog", true);
                this.getActivity().startService(intent4);
                break;
        }
    }

    protected void onViewAttached(SettingsPage page) {
        // Stops the theme service before the rest of the setup. The listener registered here is
        // removed in onDestroyView. notifyCallback comes last, after the state load and avatar
        // restore have been started.
        Intent i = new Intent("com.jalbevia.phone.service.ChangeThemeService").setPackage(getActivity().getPackageName());
        this.getActivity().stopService(i);
        setRetainInstance(true);
        updateCoinSettings();
        settings.registerListener(this);
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getActivity().getApplicationContext());
        this.loadUserState();
        // The cached avatar bitmap is read only when a user id exists and the avatar setting is
        // non-empty.
        if (SettingsProvider.getSettings().getUserid() != null && !TextUtils.isEmpty(settings.getStringOrNull("avatar"))) {
            page.setUserAvatar(IoUtils.readBitmap(this.getActivity(), "avatar"));
        }
        this.notifyCallback();
    }

    @Override
    protected void onPageReady(Page page) {
        onViewAttached((SettingsPage) page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_settings;
    }

    @Override
    protected Bundle getPageArgs() {
        // Snapshot of the current setting values, each stored under its setting name.
        Bundle bundle = new Bundle();
        bundle.putInt("refreshTime", this.settings.getRefreshTime());
        bundle.putString("username", this.settings.getUsername());
        bundle.putInt("refreshTime", settings.getRefreshTime());
        bundle.putBoolean("nightMode", settings.isNightMode());
        bundle.putBoolean("alertStatus", settings.isAlertStatus());
        bundle.putBoolean("ringtone", settings.isRingtone());
        bundle.putBoolean("vibrate", settings.isVibrate());
        bundle.putBoolean("emailAlertStatus", settings.isEmailAlertStatus());
        bundle.putBoolean("price_float", settings.isPriceFloat());
        bundle.putBoolean("price_notification", settings.isPriceNotification());
        bundle.putBoolean("info_pic_mode", settings.isInfoPicMode());
        return bundle;
    }

    @Override
    protected Class getPageClass() {
        return SettingsPage.class;
    }

    @Override
    public void onDestroyView() {
        // Undoes the registerListener call from onViewAttached. The QQ instance is released only
        // if it was created.
        this.settings.unregisterListener(this);
        if (this.tencent != null) this.tencent.releaseResource();
        super.onDestroyView();
    }

    @Override
    public void onCancel(Platform platform, int i) {
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap hashMap) {
        // Only Weibo results produce a success toast, and that toast is posted through the session
        // handler rather than shown directly.
        if (platform.getName().equals(SinaWeibo.NAME)) {
            AppSession.getHandler().post(new ShareToastTask(this.getPage(), this.getPage().getStringRes(R.string.share_success)));
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Changes that arrive while the fragment is inactive are ignored, so the page is not
        // touched then.
        if (isActive()) {
            if ("refreshTime".equals(key)) {
                ((SettingsPage) getPage()).updateRefreshTime(settings.getRefreshTime());
            } else if ("ringtone".equals(key) || "vibrate".equals(key) || "emailAlertStatus".equals(key)) {
                ((SettingsPage) getPage()).updateAlertMode(settings.isRingtone(), settings.isVibrate(), settings.isEmailAlertStatus());
            } else if ("username".equals(key)) {
                ((SettingsPage) getPage()).updateUserName(settings.getUsername());
                // After a username change the user state is loaded again, which only happens when
                // a user id is stored.
                loadUserState();
            } else if ("avatar".equals(key)) {
                ((SettingsPage) getPage()).setUserAvatar(IoUtils.readBitmap(this.getActivity(), "avatar"));
            } else if ("alertStatus".equals(key)) {

            } else if ("price_float_plat".equals(key) || "float_display_mode".equals(key)) {
                ((SettingsPage) getPage()).updatePriceFloatSetText();
                // Runs after a float platform or display-mode change. With a platform set, a
                // running service is stopped and started again, while a stopped one is started and
                // its flag set. Without a platform, the service is stopped and the flag cleared.
                // The page then gets event 39 with the resulting state.
                Intent intent = new Intent("com.jalbevia.phone.service.PriceFloatService").setPackage(getActivity().getPackageName());
                if (isAlertReady(1)) {
                    if(SettingsProvider.getSettings().isPriceFloat()){
                        getActivity().stopService(intent);
                        getActivity().startService(intent);
                        ((SettingsPage) getPage()).onEvent(39, true);
                    }else{
                        getActivity().startService(intent);
                        SettingsProvider.getSettings().setPriceFloat(true);
                        ((SettingsPage) getPage()).onEvent(39, true);
                    }
                } else {
                    getActivity().stopService(intent);
                    SettingsProvider.getSettings().setPriceFloat(false);
                    ((SettingsPage) getPage()).onEvent(39, false);
                }
            } else if ("price_notification_plat".equals(key)) {
                updateCoinSettings();
                // Same rule for price notification, reported as event 40. The notify text is
                // refreshed before the service is handled.
                Intent intent2 = new Intent("com.jalbevia.phone.service.PriceNotificationService").setPackage(getActivity().getPackageName());
                if (isAlertReady(2)) {
                    if(SettingsProvider.getSettings().isPriceNotification()){
                        getActivity().stopService(intent2);
                        getActivity().startService(intent2);
                        ((SettingsPage) getPage()).onEvent(40, true);
                    }else{
                        getActivity().startService(intent2);
                        SettingsProvider.getSettings().setPriceNotification(true);
                        ((SettingsPage) getPage()).onEvent(40, true);
                    }
                } else {
                    getActivity().stopService(intent2);
                    SettingsProvider.getSettings().setPriceNotification(false);
                    ((SettingsPage) getPage()).onEvent(40, false);
                }
            } else if ("economize_network_flow_is_set".equals(key)) {
                ((SettingsPage) getPage()).updateEconomizeMode(SettingsProvider.getSettings().isEconomizeNetworkFlowIsSet());
            } else if ("delegate_count".equals(key)) {
                ((SettingsPage) getPage()).updateDelegateCount();
            } else if ("cutsom_rate_state".equals(key) || "custom_rate_value".equals(key)) {
                ((SettingsPage) getPage()).updateCustomExchangeRate();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported to Umeng analytics under the class's simple name,
        // matching the call in onPause.
        MobclickAgent.onPageStart(SettingsFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(SettingsFragment.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
