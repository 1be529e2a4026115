/*
 * Turns a refresh interval in seconds into display text.
 */
package com.jalbevia.phone.util;

import android.content.Context;
import android.content.res.Resources;

import com.jalbevia.phone.R;

public class RefreshTimeFormatter
{
  public static final String formatRefreshTime(Context context, int seconds)
  {
    if (context != null)
    {
      Resources resources = context.getResources();
      if (resources != null)
      {
        // -1 means manual refresh. Zero, other negative values and a null context or resources
        // give null.
        if (seconds == -1)
          return resources.getString(R.string.manual_refresh);
        if (seconds > 0)
        {
          // Whole minutes use integer division, so 90 seconds shows as 1 minute and 59 seconds
          // shows as 59 seconds.
          return seconds >= 60 ? resources.getString(R.string.format_minute, Integer.valueOf(seconds / 60))
              : resources.getString(R.string.format_second, Integer.valueOf(seconds));
        }
      }
    }
    return null;
  }
}
