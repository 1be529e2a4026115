/*
 * Turns a market-list JSON reply into a JSONArray for requests sent without user credentials. An
 * errorCode of 1 opens the login dialog on the held fragment and yields null; any other reply
 * yields the data array, or a shared empty array when data is absent.
 */
package com.jalbevia.phone.util;

import android.support.v4.app.Fragment;

import com.tordaza.common.EmptyConstants;
import com.tordaza.util.DefaultUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class AnonymousMarketListCallback extends MarketListCallback
{
  private final Fragment fragment;

  AnonymousMarketListCallback(MarketListListener listener, Fragment fragment)
  {
    super(listener);
    this.fragment = fragment;
  }

  protected JSONArray parseMarketList(JSONObject json)
  {
    JSONArray array;
    if (json.optInt("errorCode") == 1)
    {
      LoginDialogHelper.showLoginDialog(this.fragment);
      array = null;
    }
    else
    {
      array = DefaultUtils.firstNonNull(json.optJSONArray("data"), EmptyConstants.emptyJsonArray);
    }
    return array;
  }

  @Override
  protected Object map(JSONObject json)
  {
    return parseMarketList(json);
  }
}
