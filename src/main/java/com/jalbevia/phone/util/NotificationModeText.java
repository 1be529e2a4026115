/*
 * Joins the labels of the enabled notification modes, ringtone, vibrate and email, with " + " in
 * that order. When none is enabled, it returns the "unset" text instead.
 */
package com.jalbevia.phone.util;

import android.content.Context;
import android.text.TextUtils;

import com.jalbevia.phone.R;

public class NotificationModeText
{
  public static final String describeNotifyModes(Context context, boolean ringtone, boolean vibrate, boolean email)
  {
    String text = "";
    String emailText = context.getString(R.string.email);
    String ringtoneText = context.getString(R.string.mode_ringtone);
    String vibrateText = context.getString(R.string.mode_vibrate);
    if (ringtone)
    {
      // A separator is added only when a later mode will follow.
      if (!email && !vibrate)
        text = "" + ringtoneText;
      else
        text = "" + ringtoneText + " " + "+" + " ";
    }
    if (vibrate)
    {
      // Trace: with ringtone and email but no vibrate, the text is "R + " after the ringtone step
      // and "R + E" at the end. With all three enabled, it is "R + V + E".
      if (email)
        text = text + vibrateText + " " + "+" + " ";
      else
        text = text + vibrateText;
    }
    if (email)
      text = text + emailText;
    return TextUtils.isEmpty(text) ? context.getString(R.string.mode_unset) : text;
  }
}
