/*
 * Handles the account-login response. It saves the user info through LoginApi.saveUserInfo and,
 * only on success, stores the login type, the login info string and the account in the "log"
 * preference store. The Boolean result goes to LoginResultCallback, which notifies the listener.
 */
package com.jalbevia.phone.util;

import android.content.Context;

import com.tordaza.page.PrefStore;

import org.json.JSONObject;

class PhoneLoginCallback extends LoginResultCallback
{
  private final String account;
  private final Context context;
  private final String loginInfo;

  PhoneLoginCallback(LoginListener listener, Context context, String loginInfo, String account)
  {
    super(listener);
    this.context = context;
    this.loginInfo = loginInfo;
    this.account = account;
  }

  protected Boolean parseLoginResult(JSONObject json)
  {
    boolean saved = LoginApi.saveUserInfo(this.context, json);
    if (saved)
    {
      // The keys "t" and "p" match the request parameters that loginWithAccount sends.
      PrefStore.forName("log").putInt2("t", 2).putString2("p", this.loginInfo).putString2("phone", this.account);
    }
    return Boolean.valueOf(saved);
  }

  @Override
  protected Object map(JSONObject json)
  {
    return parseLoginResult(json);
  }
}
