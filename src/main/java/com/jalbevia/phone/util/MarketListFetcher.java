/*
 * Starts market-list requests to a single endpoint. The two methods differ only in the request
 * parameters they send and in the callback, whose parsing may open the login dialog on the given
 * fragment.
 */
package com.jalbevia.phone.util;

import android.support.v4.app.Fragment;

import com.jalbevia.phone.push2.PushIdBinder;

public class MarketListFetcher
{
  public static void fetchAnonymousMarketList(Fragment fragment, MarketListListener listener)
  {
    PushIdBinder.post("http://api.quotes.example/market/marketList.php", RequestParams.lanParams(), new AnonymousMarketListCallback(listener, fragment));
  }

  public static void fetchMarketList(Fragment fragment, MarketListListener listener)
  {
    PushIdBinder.post("http://api.quotes.example/market/marketList.php", RequestParams.userLanParams(), new UserMarketListCallback(listener, fragment));
  }
}
