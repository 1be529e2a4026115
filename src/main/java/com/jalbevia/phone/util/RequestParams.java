/*
 * Builds the common request parameter sets: language only, user id only, or both.
 */
package com.jalbevia.phone.util;

import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.http.JsonRequestParams;
import com.tordaza.util.LocaleUtils;

public class RequestParams
{
  public static final JsonRequestParams lanParams()
  {
    // The "lan" value comes from LocaleUtils.chooseByLocale, choosing between "cn" and "en".
    return new JsonRequestParams().add("lan", LocaleUtils.chooseByLocale("cn", "en"));
  }

  public static final JsonRequestParams userLanParams()
  {
    // Starts from userParams, so the userid is added before "lan".
    return userParams().add("lan", LocaleUtils.chooseByLocale("cn", "en"));
  }

  public static final JsonRequestParams userParams()
  {
    return new JsonRequestParams().add("userid", SettingsProvider.getSettings().getUserid());
  }
}
