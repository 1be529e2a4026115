/*
 * Handles the response of an avatar download: on success it writes the bytes to the app file
 * "avatar" and then records the source URL under the "avatar" setting, and on failure it deletes
 * that file. LoginApi.downloadAvatar compares against the recorded URL, so a URL that has already
 * been saved is not fetched again.
 */
package com.jalbevia.phone.util;

import android.content.Context;

import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.http.ByteResponseHandler;
import com.tordaza.util.IoUtils;

class AvatarDownloadCallback extends ByteResponseHandler
{
  private final String avatarUrl;
  private final Context context;

  AvatarDownloadCallback(Context context, String avatarUrl)
  {
    super();
    this.context = context;
    this.avatarUrl = avatarUrl;
  }

  @Override
  protected void onFailure2()
  {
    IoUtils.deleteFile(this.context, "avatar");
  }

  @Override
  protected void onSuccess(Object result)
  {
    saveAvatar((byte[])result);
  }

  protected void saveAvatar(byte[] data)
  {
    IoUtils.writeBytes(this.context, "avatar", data);
    // The URL is recorded only after the bytes are written.
    SettingsProvider.getSettings().putString2("avatar", this.avatarUrl);
  }
}
