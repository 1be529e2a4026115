/*
 * Base callback for market list requests. Subclasses map the response to a JSONArray, which is
 * passed to the listener, and a failed request calls onError.
 */
package com.jalbevia.phone.util;

import org.json.JSONArray;

import com.tordaza.http.JsonObjectMappingHandler;

abstract class MarketListCallback extends JsonObjectMappingHandler
{
  /**
   * Must not be null, because neither path checks it.
   */
  private MarketListListener listener;

  public MarketListCallback(MarketListListener listener)
  {
    this.listener = listener;
  }

  protected void notifyArray(JSONArray array)
  {
    this.listener.onSuccess(array);
  }

  @Override
  protected void onFailure2()
  {
    this.listener.onError();
  }

  @Override
  protected void onSuccess(Object result)
  {
    notifyArray((JSONArray)result);
  }
}
