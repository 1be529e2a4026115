/*
 * Adapter for the tools fragment that hands every row view to one SimpleLinkRenderer; the renderer
 * gets this adapter, so it can reach the fragment through owner.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.view.ViewGroup;

import com.tordaza.page.ItemPage;
import com.tordaza.page.pager.ItemAdapter;

class LinkAdapter extends ItemAdapter {
   final ToolsFragment owner;
   private ItemPage itemRenderer = new SimpleLinkRenderer(this);


   LinkAdapter(ToolsFragment owner) {
      this.owner = owner;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      return this.itemRenderer.getView(position, convertView, parent);
   }
}
