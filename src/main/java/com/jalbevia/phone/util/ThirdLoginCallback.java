/*
 * Handles the phone-login response. It passes the caller's username and avatar as fallbacks to
 * LoginApi.saveUserInfo. Only after a successful save does it store the phone, type, password and
 * login type 1 in the "log" preference store. Its Boolean result is turned into a listener call by
 * LoginResultCallback.
 */
package com.jalbevia.phone.util;

import android.content.Context;

import com.tordaza.page.PrefStore;

import org.json.JSONObject;

class ThirdLoginCallback extends LoginResultCallback
{
  private final Context context;
  private final String fallbackAvatar;
  private final String password;
  private final String phone;
  private final int type;
  private final String username;

  ThirdLoginCallback(LoginListener listener, Context context, String username, String fallbackAvatar, String phone, int type, String password)
  {
    super(listener);
    this.context = context;
    this.username = username;
    this.fallbackAvatar = fallbackAvatar;
    this.phone = phone;
    this.type = type;
    this.password = password;
  }

  protected Boolean parseLoginResult(JSONObject json)
  {
    boolean saved = LoginApi.saveUserInfo(this.context, json, this.username, this.fallbackAvatar);
    if (saved)
    {
      // The stored keys "t", "p", "c" and "o" mirror the request parameters that loginWithPhone
      // sends.
      PrefStore.forName("log").putInt2("t", 1).putString2("p", this.phone).putInt2("c", this.type).putString2("o", this.password);
    }
    return Boolean.valueOf(saved);
  }

  @Override
  protected Object map(JSONObject json)
  {
    return parseLoginResult(json);
  }
}
