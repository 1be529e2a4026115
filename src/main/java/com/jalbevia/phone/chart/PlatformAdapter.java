/*
 * Adapter for the platform list fragment that hands every row view to one PlatformItemRenderer;
 * the renderer gets this adapter, so it can reach the fragment through the owner field.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.view.ViewGroup;

import com.tordaza.page.ItemPage;
import com.tordaza.page.pager.ItemAdapter;

class PlatformAdapter extends ItemAdapter {
   final PlatformListFragment owner;
   private ItemPage itemRenderer = new PlatformItemRenderer(this);


   PlatformAdapter(PlatformListFragment owner) {
      this.owner = owner;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      return this.itemRenderer.getView(position, convertView, parent);
   }
}
