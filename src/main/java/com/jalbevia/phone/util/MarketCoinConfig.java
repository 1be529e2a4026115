/*
 * Reads and writes per-coin display settings for btc, ltc and atc, each stored in the app settings
 * as one separator-joined string. splitCoinValue and parseCoinList break that string on "-",
 * getCoinValue returns it with "|" in place of "-", and hasHiddenPlatforms checks its first field.
 */
package com.jalbevia.phone.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.jalbevia.phone.settings.AppSettings;
import com.jalbevia.phone.settings.SettingsProvider;

public class MarketCoinConfig
{
  public static String separator = "-";

  public static String getCoinValue(String coin)
  {
    if (coin != null)
    {
      if (coin.equals("btc"))
        return SettingsProvider.getSettings().getBtcPriceDisplay().replace("-", "|");
      if (coin.equals("ltc"))
        return SettingsProvider.getSettings().getLtcPriceDisplay().replace("-", "|");
      if (coin.equals("atc"))
        return SettingsProvider.getSettings().getAtcPriceDisplay().replace("-", "|");
    }
    // Null for a null or unrecognised coin name.
    return null;
  }

  public static boolean hasHiddenPlatforms(String coin)
  {
    String[] values = splitCoinValue(coin);
    // Reports hidden platforms unless the first field is exactly "1"; for "1-a-b" the fields are
    // ["1","a","b"] and the result is false.
    return values.length <= 0 || !values[0].equals("1");
  }

  public static List parseCoinList(String coin)
  {
    if (coin != null)
    {
      String[] values = splitCoinValue(coin);
      if (values.length != 0)
        return Arrays.asList(values);
    }
    return new ArrayList();
  }

  public static void setCoinValue(String coin, String value)
  {
    AppSettings settings = SettingsProvider.getSettings();
    if (coin != null)
    {
      if (coin.equals("btc"))
        settings.setBtcPriceDisplay(value);
      else if (coin.equals("ltc"))
        settings.setLtcPriceDisplay(value);
      else if (coin.equals("atc"))
        settings.setAtcPriceDisplay(value);
    }
  }

  public static String[] splitCoinValue(String coin)
  {
    return coin.equals("btc") ? SettingsProvider.getSettings().getBtcPriceDisplay().split(separator)
        : coin.equals("ltc") ? SettingsProvider.getSettings().getLtcPriceDisplay().split(separator)
        : coin.equals("atc") ? SettingsProvider.getSettings().getAtcPriceDisplay().split(separator) : null;
  }
}
