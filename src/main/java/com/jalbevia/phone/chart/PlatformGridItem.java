/*
 * Binds one platform cell of a grid from PlatformGridAdapter's JSON list. It shows the item's
 * "name" and "icon" through the owner's imageLoader and imageOptions, and sets the cell's click
 * listener for that item. Which dashed dividers appear depends on where the position falls.
 */
package com.jalbevia.phone.chart;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalbevia.phone.R;
import com.tordaza.page.ItemPage;

import org.json.JSONObject;

class PlatformGridItem extends ItemPage {
    final PlatformGridAdapter parent;

    PlatformGridItem(PlatformGridAdapter platformgridadapter) {
        super();
        parent = platformgridadapter;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.gridview_list_item_platform;
    }

    @Override
    @SuppressLint({"NewApi"})
    protected void onPositionBound(int i) {
        // Positions at or past getBaseCount are not bound here, so their cells keep whatever the
        // view already shows.
        if (i < parent.getBaseCount()) {
            JSONObject jsonobject = (JSONObject) parent.getItem(i);
            // Hides the dash for the last three positions: with getCount 9, -4 + 9 = 5, so
            // positions 6, 7 and 8 hide it.
            if (i > -4 + parent.getCount())
                getView2(R.id.line_dash).setVisibility(View.GONE);
            else
                getView2(R.id.line_dash).setVisibility(View.VISIBLE);
            // Every third position (2, 5, 8, and so on) gets the line_dash_gone drawable; the rest
            // have their compound drawables cleared.
            if ((i + 1) % 3 == 0)
                setCompoundDrawablesRes(R.id.text_platform, 4, new int[] {
                    R.drawable.line_dash_gone
                });
            else
                setCompoundDrawables(R.id.text_platform, 0);
            // On Honeycomb and later the dash view is set to a software layer; older versions skip
            // the call.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                getView2(R.id.line_dash).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            setText2(R.id.text_platform, jsonobject.optString("name"));
            ImageView imageview = (ImageView) getView2(R.id.image_platform_icon);
            parent.owner.imageLoader.displayImage(jsonobject.optString("icon"), imageview, parent.owner.imageOptions);
            ((LinearLayout) getView2(R.id.list_item_platform)).setOnClickListener(new PlatformClickListener(this, jsonobject));
        }
    }
}
