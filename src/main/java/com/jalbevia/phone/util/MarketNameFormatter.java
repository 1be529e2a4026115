/*
 * Builds a display name by joining the "market" and "coin" values of a JSON object.
 */
package com.jalbevia.phone.util;

import org.json.JSONObject;

public class MarketNameFormatter
{
  public static String buildMarketName(JSONObject json)
  {
    String name = "";
    if (json != null)
      name = json.optString("market") + json.optString("coin");
    return name;
  }
}
