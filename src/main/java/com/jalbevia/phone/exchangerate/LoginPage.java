/*
 * Login screen offering phone-and-password login, Sina Weibo or QQ authorization, and a
 * registration web page. Each login event starts work only when progress.tryAcquire() succeeds,
 * and finishLogin releases progress again. Before authorizing, a third-party login records
 * loginType (1 for Weibo, 2 for QQ), which loginWithThirdParty later passes to
 * LoginApi.loginWithPhone together with the user data. LoginApi reports back through
 * onLoginSuccess and onLoginFailure, and both end in finishLogin.
 */
package com.jalbevia.phone.exchangerate;

import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.LoginFragment;
import com.jalbevia.phone.util.LoginApi;
import com.jalbevia.phone.util.LoginListener;
import com.tordaza.countdown.OneShotGate;
import com.tordaza.page.PrefStore;

public class LoginPage extends AnimatedPage implements LoginListener {

    OneShotGate progress = new OneShotGate();
    private int loginType = -1;


    /**
     * A null platform is ignored. A still-valid account is removed first so the user is authorized
     * again; showUser(null) starts the request and AuthListener receives its outcome.
     */
    private final void authorizePlatform(Platform platform) {
        if (platform == null) return;
        if(platform.isValid()) {
            platform.removeAccount();
        }
        platform.setPlatformActionListener(new AuthListener(this));
        platform.SSOSetting(false);
        platform.showUser(null);
    }


    final void loginWithThirdParty(String uid,String token,String userName,String userIcon) {
        // An empty or null uid means no user was obtained, so the attempt ends as a failure and
        // the gate is released.
        if(!TextUtils.isEmpty(uid)) {
            LoginApi.loginWithPhone(getActivity(),loginType,uid,token,userName,userIcon,this);
        }else {
            finishLogin(false);
        }
    }

    final void finishLogin(boolean success) {
        // The fragment is updated only while the page is active, but progress is released in every
        // case so a later attempt can start.
        if (LoginPage.this.isActive()) {
            ((LoginFragment) LoginPage.this.getPage()).onLoadFinish();
            ((LoginFragment) LoginPage.this.getPage()).onEvent(96,success);
        }
        LoginPage.this.progress.release();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_login;
    }

    @Override
    protected Class getPageClass() {
        return LoginFragment.class;
    }

    @Override
    protected Bundle getPageArgs() {
        Bundle bundle = new Bundle();
        // Prefills the phone field from the "log" store; the value can be null when none is saved.
        bundle.putString("phone", PrefStore.forName("log").getStringOrNull("phone"));
        return bundle;
    }

    @Override
    public void onLoginSuccess() {
        finishLogin(true);
    }

    @Override
    public void onLoginFailure() {
        finishLogin(false);
    }

    @Override
    public void onPageEvent(int pageEvent, Object eventData) {
        super.onPageEvent(pageEvent, eventData);
        switch (pageEvent) {
            case 17:
                dismiss();
                isActive();
                break;
            case 98:
                if (progress.tryAcquire()) {
                    // loginType must be set before authorization so that loginWithThirdParty sends
                    // the matching type.
                    loginType = 1;
                    authorizePlatform(new SinaWeibo(getActivity()));

                }
                break;
            case 99:
                if (progress.tryAcquire()) {
                    loginType = 2;
                    authorizePlatform(new QQ(getActivity()));
                }
                break;
            case 96:
                if (progress.tryAcquire()) {
                    if (LoginPage.this.isActive()) {
                        ((LoginFragment) LoginPage.this.getPage()).showLoading();
                    }
                    Bundle bundle = (Bundle) eventData;
                    LoginApi.loginWithAccount(getActivity(), bundle.getString("phone"), bundle.getString("password"), this);
                }
                break;
            case 232:
                // Registration opens in a WebViewFragment that runs the reg script and reports
                // through LoginCallback; it does not take the progress gate.
                WebViewFragment webFragment = new WebViewFragment();
                webFragment.setListener(new LoginCallback(this));
                webFragment.runScript(getString(R.string.reg));
                webFragment.loadUrl("http://www.pricewatch.example/reg");
                webFragment.show(getChildFragmentManager(),null);
                break;
        }
    }
}
