/*
 * Fills one cell of a link grid with the item's name and a SimpleLinkClickListener for it; unlike
 * the tools cells it has no icon and binds every position the adapter reports.
 */
package com.jalbevia.phone.chart;

import android.annotation.SuppressLint;
import android.widget.LinearLayout;

import com.jalbevia.phone.R;
import com.tordaza.page.ItemPage;

import org.json.JSONObject;

class SimpleLinkRenderer extends ItemPage {
   final LinkAdapter owner;


   SimpleLinkRenderer(LinkAdapter owner) {
      this.owner = owner;
   }

   @Override
   protected int getItemLayoutId() {
      return R.layout.gridview_list_simple_link;
   }

   @Override
   @SuppressLint({"NewApi"})
   protected void onPositionBound(int position) {
      JSONObject item = (JSONObject)this.owner.getItem(position);
      this.setText2(R.id.text_tools, item.optString("name"));
      ((LinearLayout)this.getView2(R.id.list_item_tools)).setOnClickListener(new SimpleLinkClickListener(this, item));
   }
}
