/*
 * Starts the two login requests, phone login and account login, and saves what the server returns.
 * Each request is posted asynchronously with a callback. On a response, the callback calls
 * saveUserInfo, which stores the userid and username and may start an avatar download. Both logins
 * set the session flag "pushIdUpload" to false when no push id is stored yet.
 */
package com.jalbevia.phone.util;

import android.content.Context;
import android.text.TextUtils;

import com.jalbevia.phone.settings.AppSettings;
import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.http.HttpExecutor;
import com.tordaza.http.JsonRequestParams;
import com.tordaza.page.AppSession;
import com.tordaza.util.DefaultUtils;
import com.tordaza.util.ObjectUtils;

import org.json.JSONObject;

public class LoginApi
{
  private static final String buildLogInfo(String account, String password)
  {
    // Joins the account and the encoded password with ';'. The same string is sent as "p" and
    // later saved by PhoneLoginCallback.
    return account + ';' + IdSourceType.encode(password);
  }

  private static final void downloadAvatar(Context context, String avatarUrl)
  {
    // Only download when the avatar URL differs from the stored one
    if (!ObjectUtils.equal(avatarUrl, SettingsProvider.getSettings().getStringOrNull("avatar")))
    {
      HttpExecutor.getAsync(avatarUrl, null, new AvatarDownloadCallback(context, avatarUrl));
    }
  }

  /**
   * This overload has no fallbacks, so the username comes only from the JSON and an avatar is
   * downloaded only when the JSON has one.
   */
  static final boolean saveUserInfo(Context context, JSONObject json)
  {
    return saveUserInfo(context, json, null, null);
  }

  static final boolean saveUserInfo(Context context, JSONObject json, String fallbackUsername, String fallbackAvatar)
  {
    String userid = json.optString("userid");
    boolean saved;
    // The response counts as a successful login only when it has a non-empty "userid". Otherwise
    // no settings are changed and false is returned.
    if (TextUtils.isEmpty(userid))
      saved = false;
    else
      saved = true;
    if (saved)
    {
      AppSettings settings = SettingsProvider.getSettings();
      settings.setUserid(userid);
      // Uses the JSON username when it is present and otherwise the caller's fallback.
      settings.setUsername(DefaultUtils.firstNonEmpty(json.optString("username"), fallbackUsername));
      String avatar = json.optString("avatar");
      // The JSON avatar takes priority. The fallback is used only when the JSON has none and the
      // fallback is not null.
      if (!TextUtils.isEmpty(avatar))
        downloadAvatar(context, avatar);
      else if (fallbackAvatar != null)
        downloadAvatar(context, fallbackAvatar);
    }
    return saved;
  }

  public static final void loginWithPhone(Context context, int type, String phone, String password, String username, String fallbackAvatar, LoginListener listener)
  {
    String pushId = SettingsProvider.getSettings().getPushId();
    if (TextUtils.isEmpty(pushId))
      AppSession.extras.putBoolean("pushIdUpload", false);
    JsonRequestParams params = new JsonRequestParams().add("t", Integer.valueOf(1)).add("p", phone).add("c", Integer.valueOf(type)).add("o", password).add("pid", pushId).add("push", "jpush");
    ThirdLoginCallback callback = new ThirdLoginCallback(listener, context, username, fallbackAvatar, phone, type, password);
    HttpExecutor.postAsync("http://api.quotes.example/user/mobileLogin", params, callback);
  }

  public static void loginWithAccount(Context context, String account, String password, LoginListener listener)
  {
    String pushId = SettingsProvider.getSettings().getPushId();
    // If the account or password is empty, nothing is sent and the listener is never called.
    if ((!TextUtils.isEmpty(account)) && (!TextUtils.isEmpty(password)))
    {
      if (TextUtils.isEmpty(pushId))
        AppSession.extras.putBoolean("pushIdUpload", false);
      String logInfo = buildLogInfo(account, password);
      JsonRequestParams params = new JsonRequestParams().add("t", Integer.valueOf(2)).add("p", logInfo).add("pid", pushId).add("push", "jpush");
      PhoneLoginCallback callback = new PhoneLoginCallback(listener, context, logInfo, account);
      HttpExecutor.postAsync("http://api.quotes.example/user/mobileLogin", params, callback);
    }
  }
}
