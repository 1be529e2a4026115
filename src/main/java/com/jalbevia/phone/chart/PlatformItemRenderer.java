/*
 * Binds one row of the platform checkbox list: it reads the platform JSON at the row's position
 * from PlatformAdapter and sets the checkbox label and checked state from the owning
 * PlatformListFragment's checkedStates.
 */
package com.jalbevia.phone.chart;

import com.jalbevia.phone.R;
import com.tordaza.page.ItemPage;

import org.json.JSONObject;

class PlatformItemRenderer extends ItemPage {
   final PlatformAdapter adapter;


   PlatformItemRenderer(PlatformAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   protected int getItemLayoutId() {
      return R.layout.list_item_custom_platform;
   }

   @Override
   protected void onPositionBound(int position) {
      JSONObject item = (JSONObject)this.adapter.getItem(position);
      // Platforms tagged btc or ltc show only market_title; others show "market_title-coin_title",
      // e.g. "M-C".
      if(!item.optString("tag").equals("btc") && !item.optString("tag").equals("ltc")) {
         StringBuilder title = (new StringBuilder(String.valueOf(item.optString("market_title")))).append("-");
         String coinTitle = item.optString("coin_title");
         this.setText2(R.id.checkbox_custom_platform, title + coinTitle);
      } else {
         this.setText2(R.id.checkbox_custom_platform, item.optString("market_title"));
      }

      // Looks up by platformKey; setPlatforms adds an entry for every platform it receives, and an
      // item without one would fail when unboxed.
      boolean checked = ((Boolean)this.adapter.owner.checkedStates.get(this.adapter.owner.platformKey(item))).booleanValue();
      this.setChecked(R.id.checkbox_custom_platform, checked);
   }
}
