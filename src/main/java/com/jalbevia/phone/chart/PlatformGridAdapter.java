/*
 * Grid adapter for the tools fragment that hands every cell view to PlatformGridItem and reports a
 * fixed cell count instead of the data size.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.view.ViewGroup;

import com.tordaza.page.ItemPage;
import com.tordaza.page.pager.ItemAdapter;

class PlatformGridAdapter extends ItemAdapter {
   final ToolsFragment owner;
   private ItemPage itemRenderer = new PlatformGridItem(this);


   PlatformGridAdapter(ToolsFragment owner) {
      this.owner = owner;
   }

   /**
    * Gives the item count from the parent adapter, which getCount hides.
    */
   public int getBaseCount() {
      return super.getCount();
   }

   @Override
   public int getCount() {
      // Always 12, whatever the base data holds.
      return 12;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      return this.itemRenderer.getView(position, convertView, parent);
   }
}
