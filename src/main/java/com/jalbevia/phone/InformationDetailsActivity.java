/*
 * Shows one news item in an InfoDetailFragment inside a swipe-back layout and shares it to WeChat
 * friends, WeChat Moments, QQ, QZone or Sina Weibo. onCreate takes the title, text and link from
 * the shared JSON config and the image URL and description from the extras, then passes all three
 * to the page. Page events choose the share target. ShareSDK targets report back through this
 * activity's PlatformActionListener methods. The QQ client is created when the page is ready,
 * receives activity results and is released on destroy. Result toasts are posted as ShareToastTask
 * runnables through AppSession's handler.
 */
package com.jalbevia.phone;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalbevia.phone.chart.InfoDetailFragment;
import com.jalbevia.phone.model.JsonConfig;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.phone.util.ShareToastTask;
import com.jalbevia.phone.widget.SwipeBackLayout;
import com.tencent.tauth.Tencent;
import com.tordaza.page.AppSession;
import com.tordaza.page.BaseActivity;
import com.tordaza.page.Page;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class InformationDetailsActivity extends BaseActivity implements
        PlatformActionListener {

    /**
     * Replaced in onCreate by JsonConfig.getConfig(); optString gives an empty string rather than
     * null for a missing title, plaintext or link key.
     */
    private JSONObject shareContent = new JSONObject();
    private String imageUrl;
    private String describe;
    Tencent tencent;
    protected SwipeBackLayout swipeBackLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.page_information_detail;
    }

    @Override
    public void finish() {
        // The slide animations are applied after super.finish so they replace the default exit
        // transition.
        super.finish();
        this.overridePendingTransition(R.anim.slide_in_t_left,
                R.anim.slide_out_t_right);
    }

    @Override
    protected Class getPageClass() {
        return InfoDetailFragment.class;
    }

    private void getDetailsHTML() {
    }

    @Override
    public void onPageEvent(int type, Object data) {
        super.onPageEvent(type, data);
        switch (type) {
            case 48:
                finish();
                return;
            case 237:
                // Share type 4 is used with a title, text, image and link; Html.fromHtml strips
                // markup from the config's title and plaintext before they are sent.
                Platform.ShareParams wechat = new Platform.ShareParams();
                wechat.setShareType(4);
                wechat.setTitle(Html.fromHtml(shareContent.optString("title")).toString());
                wechat.setText(Html.fromHtml(shareContent.optString("plaintext")).toString());
                wechat.setImageUrl(imageUrl);
                wechat.setUrl(shareContent.optString("link"));
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.setPlatformActionListener(this); // 设置ShareSDK的事件回调
                platform.share(wechat); // 执行图文分享
                return;
            case 238:
                // Carries the same content as the friends share but is sent to the Moments
                // platform.
                Platform.ShareParams wecahtMoments = new Platform.ShareParams();

                wecahtMoments.setTitle(Html.fromHtml(shareContent.optString("title")).toString());
                wecahtMoments.setText(Html.fromHtml(shareContent.optString("plaintext")).toString());
                wecahtMoments.setImageUrl(imageUrl);
                wecahtMoments.setUrl(shareContent.optString("link"));
                wecahtMoments.setShareType(4);
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                platform.setPlatformActionListener(this); // 设置ShareSDK的事件回调
                platform.share(wecahtMoments); // 执行图文分享
                return;
            case 240:
                // QQ sharing goes through the Tencent client with a Bundle rather than through
                // ShareSDK, and its result arrives on QzoneShareListener instead of this
                // activity's callbacks.
                Bundle params = new Bundle();
                params.putString("targetUrl",
                        shareContent.optString("link"));
                params.putString("title",
                        shareContent.optString("title"));
                params.putString("imageUrl", imageUrl);
                params.putString("summary", describe);
                params.putString("share_qq_ext_str", null);
                params.putString("appName", getString(R.string.app_name));
                tencent.shareToQQ(InformationDetailsActivity.this, params,
                        new QzoneShareListener(this));
                return;
            case 242:
                // QZone takes the image as a one-element list; QzoneShareTask makes the share call
                // on a new thread, so this event returns at once.
                Bundle qzoneParams = new Bundle();
                qzoneParams.putInt("req_type", 1);
                qzoneParams.putString("title", shareContent.optString("title"));
                qzoneParams.putString("summary", describe);
                qzoneParams.putString("targetUrl", shareContent.optString("link"));
                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.add(imageUrl);
                qzoneParams.putStringArrayList("imageUrl", imageUrls);
                new Thread(new QzoneShareTask(this, qzoneParams)).start();
                return;
            case 239:
                Platform.ShareParams sina = new Platform.ShareParams();
                // Weibo gets one text made of the description, an ellipsis and the link, e.g.
                // "Price rises" becomes "Price rises..." followed by the link. A sharing toast is
                // shown right away.
                sina.setText(describe + "..." + shareContent.optString("link"));
                sina.setImageUrl(imageUrl);

                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                platform.setPlatformActionListener(this); // 设置ShareSDK的事件回调
                platform.share(sina); // 执行图文分享
                ((InfoDetailFragment) getPage()).toastShortRes(R.string.shareing);
                return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands QQ request results to the Tencent client so that its listener fires; tencent is
        // assigned only in onPageReady.
        tencent.onActivityResult(requestCode, resultCode, data);

    }

    protected void onPageReady(InfoDetailFragment page) {
        super.onPageReady(page);
        // The Tencent client is created once the page is ready and released in onDestroy.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                getApplicationContext());
    }

    @Override
    protected void onPageReady(Page page) {
        onPageReady((InfoDetailFragment) page);
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> ret) {
        getDetailsHTML();
        // Only Weibo shares get a success toast here, and it is posted through the app handler
        // rather than shown on the page from inside the callback.
        if (platform.getName().equals(SinaWeibo.NAME)) {
            AppSession.getHandler().post(new ShareToastTask(getPage(), getPage().getStringRes(R.string.share_success)));
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        // Any theme value other than "day" selects the dark swipe theme.
        setTheme(SettingsProvider.getSettings().getTheme().equals("day") ? R.style.Theme_App_Light_Swipe
                : R.style.Theme_App_Dark_Swipe);
        // The swipe-back layout is inflated and attached before super.onCreate.
        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(this).inflate(
                R.layout.base, null);
        swipeBackLayout.attachToActivity(this);
        shareContent = JsonConfig.getConfig();
        // The extras supply the share image under "url" and the summary under "describe".
        Bundle b = getIntent().getExtras();
        imageUrl = b.getString("url");
        describe = b.getString("describe");
        ((InfoDetailFragment) getPage()).setInfo(shareContent, imageUrl, describe);
        super.onCreate(arg0);
    }

    @Override
    public void onDestroy() {
        // Guarded because the client exists only after onPageReady has run.
        if (tencent != null) {
            tencent.releaseResource();
        }
        super.onDestroy();
    }

    @Override
    public void onError(Platform platform, int i, Throwable t) {

        // Errors are matched by simple class name. The three WeChat availability errors give the
        // not-installed message, and every other error gives the generic failure text.
        String expName = t.getClass().getSimpleName();
        if ("WechatClientNotExistException".equals(expName)
                || "WechatTimelineNotSupportedException".equals(expName)
                || "WechatFavoriteNotSupportedException".equals(expName)) {
            AppSession.getHandler().post(new ShareToastTask(getPage(), "没有安装微信客户端"));
        } else {
            AppSession.getHandler().post(new ShareToastTask(getPage(), getPage().getStringRes(R.string.share_failed)));
        }
    }


}
