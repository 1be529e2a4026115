/*
 * Lists one tab's platforms as checkboxes and turns the checks into a saved selection string.
 * setPlatforms seeds checkedStates from MarketCoinConfig for the current tabType, tapping a row
 * flips its entry, and getSelectedPlatform joins the checked keys. PlatformItemRenderer reads
 * checkedStates through the adapter to draw each row, so setTabType has to come before
 * setPlatforms.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalbevia.phone.R;
import com.jalbevia.phone.util.MarketCoinConfig;
import com.tordaza.page.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PlatformListFragment extends Page implements AdapterView.OnItemClickListener {

   private PlatformAdapter adapter = new PlatformAdapter(this);
   /**
    * Keyed by platformKey; created on the first setPlatforms and never cleared, so keys from
    * earlier lists stay in it.
    */
   Map checkedStates = null;
   private String tabType = "btc";
   private List platforms = new ArrayList();


   /**
    * Coin "a" and market "x" give "a:x"; PlatformItemRenderer looks rows up by the same key.
    */
   String platformKey(JSONObject platform) {
      return (new StringBuilder(String.valueOf(platform.optString("coin")))).append(":").append(platform.optString("market")).toString();
   }

   private void toggleItem(int position) {
      String key = this.platformKey((JSONObject)this.adapter.getItem(position));
      // Assumes setPlatforms has already put an entry for this key.
      if(((Boolean)this.checkedStates.get(key)).booleanValue()) {
         this.checkedStates.put(key, Boolean.valueOf(false));
      } else {
         this.checkedStates.put(key, Boolean.valueOf(true));
      }
   }

   // Joins the checked platform keys with "-"; "1-" when every platform is checked.
   public String getSelectedPlatform() {
      // With "a:x" checked and "b:y" unchecked the result is "a:x-"; an empty list has nothing
      // unchecked and so also returns "1-".
      String selected = "";
      Iterator iterator = this.platforms.iterator();
      boolean anyUnchecked = false;

      while(iterator.hasNext()) {
         JSONObject platform = (JSONObject)iterator.next();
         if(((Boolean)this.checkedStates.get(this.platformKey(platform))).booleanValue()) {
            selected = (new StringBuilder(String.valueOf(selected))).append(this.platformKey(platform)).append("-").toString();
         } else {
            anyUnchecked = true;
         }
      }

      if(!anyUnchecked) {
         selected = "1-";
      }

      return selected;
   }

   public void setTabType(String tabType) {
      this.tabType = tabType;
   }

   public void setPlatforms(List platforms) {
      if(this.checkedStates == null) {
         this.checkedStates = new HashMap();
      }

      this.platforms = platforms;
      List savedKeys = MarketCoinConfig.parseCoinList(this.tabType);
      // With no hidden platforms for the tab every platform starts checked; otherwise only those
      // whose key is in the saved list.
      if(!MarketCoinConfig.hasHiddenPlatforms(this.tabType)) {
         Iterator iterator = platforms.iterator();

         while(iterator.hasNext()) {
            JSONObject platform = (JSONObject)iterator.next();
            this.checkedStates.put(this.platformKey(platform), Boolean.valueOf(true));
         }
      } else {
         Iterator iterator = platforms.iterator();

         while(iterator.hasNext()) {
            JSONObject platform = (JSONObject)iterator.next();
            if(savedKeys.contains(this.platformKey(platform))) {
               this.checkedStates.put(this.platformKey(platform), Boolean.valueOf(true));
            } else {
               this.checkedStates.put(this.platformKey(platform), Boolean.valueOf(false));
            }
         }
      }

      this.adapter.setItems(platforms);
      this.adapter.notifyDataSetChanged();
   }

   @Override
   protected void onPrepare() {
      ListView listView = (ListView)this.getView2(R.id.lv_platform);
      listView.setOnItemClickListener(this);
      listView.setAdapter(this.adapter);
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      this.toggleItem(position);
      // Redraws so the tapped row shows its new state.
      this.adapter.notifyDataSetChanged();
   }
}
