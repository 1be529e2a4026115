/*
 * Fills one cell of the tools grid with the item's name, an icon loaded through the fragment's
 * shared ImageLoader, and a click listener carrying the item.
 */
package com.jalbevia.phone.chart;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalbevia.phone.R;
import com.tordaza.page.ItemPage;

import org.json.JSONObject;

class PracticalToolRenderer extends ItemPage {
   final ToolsAdapter owner;


   PracticalToolRenderer(ToolsAdapter owner) {
      this.owner = owner;
   }

   @Override
   protected int getItemLayoutId() {
      return R.layout.gridview_list_item_link_tools;
   }

   @Override
   @SuppressLint({"NewApi"})
   protected void onPositionBound(int position) {
      // The grid always shows a fixed number of cells; only those backed by data are filled.
      if(position < this.owner.getBaseCount()) {
         // getItem is reached only for positions below the real item count, since ToolsAdapter
         // reports five cells regardless.
         JSONObject item = (JSONObject)this.owner.getItem(position);
         this.setText2(R.id.text_tools, item.optString("name"));
         ImageView icon = (ImageView)this.getView2(R.id.image_link_tools_icon);
         // imageOptions is built in ToolsFragment.onPrepare before the grid adapters are attached,
         // so it exists when cells bind.
         this.owner.owner.imageLoader.displayImage(item.optString("icon"), icon, this.owner.owner.imageOptions);
         ((LinearLayout)this.getView2(R.id.list_item_tools)).setOnClickListener(new PracticalToolClickListener(this, item));
      }
   }
}
