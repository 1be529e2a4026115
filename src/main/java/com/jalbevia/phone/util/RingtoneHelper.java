/*
 * Resolves which ringtone URI to use and looks up details for it. getRingtoneUri prefers the
 * custom path saved in settings when that file exists, and otherwise falls back to the first
 * system default found. The title and data-path lookups skip null input and the "/system/ringtone"
 * path.
 */
package com.jalbevia.phone.util;

import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.jalbevia.phone.settings.SettingsProvider;

public class RingtoneHelper
{
  public static Uri getDefaultRingtoneUri(Context context)
  {
    // The order matters: the notification default is tried first, then the alarm default, then the
    // ringtone default.
    return getFirstAvailableRingtone(context, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_RINGTONE);
  }

  private static Uri getFirstAvailableRingtone(Context context, int... types)
  {
    Uri uri = null;
    if ((types != null) && (types.length != 0))
    {
      for (int type : types)
      {
        uri = RingtoneManager.getActualDefaultRingtoneUri(context, type);
        if (uri != null)
          return uri;
      }
    }
    // Null when no types are given or none of them has a default.
    return uri;
  }

  public static String getRingtoneDataPath(Context context, Uri uri)
  {
    String path = null;
    if ((context != null) && (uri != null) && (!"/system/ringtone".equals(uri.getPath())))
    {
      Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
      if (cursor != null)
      {
        if (cursor.moveToFirst())
        {
          try
          {
            // Reads the "_data" column of the first row; an IllegalStateException from that read
            // is caught and leaves the path null.
            path = cursor.getString(cursor.getColumnIndex("_data"));
          }
          catch (IllegalStateException e)
          {
            e.printStackTrace();
          }
        }
        cursor.close();
      }
    }
    return path;
  }

  public static String getRingtoneTitle(Context context, Uri uri)
  {
    if ((context != null) && (uri != null) && (!"/system/ringtone".equals(uri.getPath())))
    {
      Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
      if (ringtone != null)
        return ringtone.getTitle(context);
    }
    return null;
  }

  public static Uri getRingtoneUri(Context context)
  {
    String path = SettingsProvider.getSettings().getCustomRingtonePath();
    return !FileUtils.fileExists(path) ? getDefaultRingtoneUri(context) : Uri.parse(path);
  }
}
