/*
 * Binds one row of the custom platform list. The checkbox label comes from the row's JSON object.
 * The box is checked when the owning list page's selectedKeys contains that object's coin:market
 * key, and the object is then recorded in selectedItems.
 */
package com.jalbevia.phone.chart;

import com.jalbevia.phone.R;
import com.tordaza.page.ItemPage;

import org.json.JSONObject;

class CustomPlatformItemBinder extends ItemPage
{
    final CustomPlatformAdapter adapter;

    CustomPlatformItemBinder(CustomPlatformAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    protected int getItemLayoutId()
    {
        return R.layout.list_item_custom_platform;
    }

    @Override
    protected void onPositionBound(int position)
    {
        JSONObject object = (JSONObject) adapter.getItem(position);

        // btc and ltc rows show only the market title; other rows add the coin title, e.g. market
        // A with coin title X gives "A-X".
        if (object.optString("tag").equals("btc") || object.optString("tag").equals("ltc"))
        {
            setText2(R.id.checkbox_custom_platform, object.optString("market_title"));
        }
        else
        {
            setText2(R.id.checkbox_custom_platform, object.optString("market_title") + "-" + object.optString("coin_title"));
        }

        if (adapter.listPage.selectedKeys.contains(adapter.listPage.platformKey(object)))
        {
            setChecked(R.id.checkbox_custom_platform, true);
            // Restored selections only enter selectedItems once their row is bound here, and the
            // page's code and name getters skip keys missing from that map.
            adapter.listPage.selectedItems.put(adapter.listPage.platformKey(object), object);
        }
        else
        {
            setChecked(R.id.checkbox_custom_platform, false);
        }
    }
}
