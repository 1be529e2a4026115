/*
 * Handles the result of a third-party platform authorization started from LoginPage, and acts only
 * on action code 8. On success it forwards the platform's stored user id, token, name and icon to
 * loginPage.loginWithThirdParty. On cancel and on error it shows a message on the LoginFragment
 * page and releases loginPage.progress.
 */
package com.jalbevia.phone.exchangerate;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.LoginFragment;

import java.util.HashMap;

class AuthListener implements PlatformActionListener {
    final LoginPage loginPage;

    AuthListener(LoginPage loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // A cancel for any other action returns here, so progress is not released for it.
        if (action != 8) return;
        // Cancel checks that the fragment is still attached before touching its page, while
        // onError checks only isActive.
        if (loginPage.getActivity() != null && loginPage.isActive()) {
            ((LoginFragment) loginPage.getPage()).showPhoneNumber(loginPage.getString(R.string.format_auth_cancel));
        }
        loginPage.progress.release();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        if (action != 8) return;
        PlatformDb platDB = platform.getDb();//获取数平台数据DB
        // Success does not release progress here, unlike cancel and error.
        loginPage.loginWithThirdParty(platDB.getUserId(), platDB.getToken(), platDB.getUserName(), platDB.getUserIcon());
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        if (action == 8) {
            if (loginPage.isActive()) {
                ((LoginFragment) loginPage.getPage()).showPhoneNumber(loginPage.getString(R.string.format_auth_error));
            }
            // Drops the platform's stored account data after a failed authorization.
            platform.removeAccount();
        }
        // The stack trace and the progress release run for every action, even those other than 8.
        error.printStackTrace();
        loginPage.progress.release();
    }
}
