/*
 * Binds one checkbox row of the platform picker from PlatformSelectAdapter's JSON list. The label
 * and checked state are worked out from the item's fields each time the row is bound.
 */
package com.jalbevia.phone.chart;

import com.jalbevia.phone.R;
import com.tordaza.page.ItemPage;

import org.json.JSONObject;

class PlatformItemView extends ItemPage
{

    @Override
    protected int getItemLayoutId()
    {
        return R.layout.list_item_custom_platform;
    }

    @Override
    protected void onPositionBound(int i)
    {
        JSONObject jsonobject1 = (JSONObject)parent.getItem(i);
        // Only tags exactly equal to "btc" or "ltc" show the market title alone. Any other tag,
        // even one that merely contains "btc", shows "market_title-coin_title", for example "X-Y".
        if(!jsonobject1.optString("tag").equals("btc") && !jsonobject1.optString("tag").equals("ltc"))
            setText2(R.id.checkbox_custom_platform, (new StringBuilder(String.valueOf(jsonobject1.optString("market_title")))).append("-").append(jsonobject1.optString("coin_title")).toString());
        else
            setText2(R.id.checkbox_custom_platform, jsonobject1.optString("market_title"));
        // An order of -1 means not selected; any other value checks the box, matching
        // getSelectedItems.
        setChecked(R.id.checkbox_custom_platform, jsonobject1.optInt("order") != -1);
    }

    final PlatformSelectAdapter parent;

    PlatformItemView(PlatformSelectAdapter adapter)
    {
        super();
        parent = adapter;
    }
}
