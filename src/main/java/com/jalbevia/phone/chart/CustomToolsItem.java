/*
 * Binds one custom tool from the adapter's JSON list into a grid cell. It shows the item's "name"
 * and attaches two listeners to that same JSON object: one for tapping the cell and one for its
 * delete button.
 */
package com.jalbevia.phone.chart;

import android.annotation.SuppressLint;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.jalbevia.phone.R;
import com.tordaza.page.ItemPage;

import org.json.JSONObject;

class CustomToolsItem extends ItemPage
{

    @Override
    protected int getItemLayoutId()
    {
        return R.layout.gridview_item_custom_tools;
    }

    @Override
    @SuppressLint({"NewApi"})
    protected void onPositionBound(int i)
    {
        // The item is fetched by position each time the cell is bound, so a recycled cell always
        // gets listeners for its current item.
        JSONObject jsonobject = (JSONObject)parent.getItem(i);
        setText2(R.id.custom_tools_name_text, jsonobject.optString("name"));
        ((RelativeLayout)getView2(R.id.gridview_item_custom_tools)).setOnClickListener(new CustomToolClickListener(this, jsonobject));
        ((ImageButton)getView2(R.id.button_delete_custom_tools)).setOnClickListener(new CustomToolDeleteListener(this, jsonobject));
    }

    final CustomToolsAdapter parent;

    CustomToolsItem(CustomToolsAdapter customtoolsadapter)
    {
        super();
        parent = customtoolsadapter;
    }
}
