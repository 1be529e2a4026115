/*
 * Receives either a market list as a JSONArray or an error signal.
 */
package com.jalbevia.phone.util;

import org.json.JSONArray;

public abstract interface MarketListListener
{
  public abstract void onError();

  public abstract void onSuccess(JSONArray array);
}
