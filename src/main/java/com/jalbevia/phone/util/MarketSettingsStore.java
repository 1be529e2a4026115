/*
 * Maps six market keys to their own price-order settings. One method stores a value, and the other
 * reads it back and splits it on '_'.
 */
package com.jalbevia.phone.util;

import com.jalbevia.phone.settings.AppSettings;
import com.jalbevia.phone.settings.SettingsProvider;

public class MarketSettingsStore
{
  public static void setSettingValue(String key, String value)
  {
    AppSettings settings = SettingsProvider.getSettings();
    // A null or unrecognised key stores nothing.
    if (key != null)
    {
      if (key.equals("btc"))
        settings.setBtcPriceOrder(value);
      else if (key.equals("ltc"))
        settings.setLtcPriceOrder(value);
      else if (key.equals("atc_main"))
        settings.setAtcPriceOrder(value);
      else if (key.equals("bter"))
        settings.setBtcrPriceOrder(value);
      else if (key.equals("btc38"))
        settings.setBtc38PriceOrder(value);
      else if (key.equals("zixun"))
        settings.setZixunPriceOrder(value);
    }
  }

  public static String[] splitSettingValue(String key)
  {
    if (key != null)
    {
      String[] values;
      if (key.equals("btc"))
      {
        // A value such as "a_b_c" gives ["a","b","c"]. A value made only of separators, such as
        // "__", splits to an empty array and falls through to null.
        values = SettingsProvider.getSettings().getBtcPriceOrder().split("_");
        if (values.length != 0)
          return values;
      }
      else if (key.equals("ltc"))
      {
        values = SettingsProvider.getSettings().getLtcPriceOrder().split("_");
        if (values.length != 0)
          return values;
      }
      else if (key.equals("atc_main"))
      {
        values = SettingsProvider.getSettings().getAtcPriceOrder().split("_");
        if (values.length != 0)
          return values;
      }
      else if (key.equals("btc38"))
      {
        values = SettingsProvider.getSettings().getBtc38PriceOrder().split("_");
        if (values.length != 0)
          return values;
      }
      else if (key.equals("bter"))
      {
        values = SettingsProvider.getSettings().getBtcrPriceOrder().split("_");
        if (values.length != 0)
          return values;
      }
      else if (key.equals("zixun"))
      {
        values = SettingsProvider.getSettings().getZixunPriceOrder().split("_");
        if (values.length != 0)
          return values;
      }
    }
    // Reached for a null or unknown key, or when the split produced no elements.
    return null;
  }
}
