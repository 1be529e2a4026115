/*
 * Edits which platforms appear under the btc, ltc and other tabs, with three list pages in a
 * ViewPager switched by a radio group. setPlatformData splits incoming platforms by tag among the
 * lists, and the save button writes each list's selection to MarketCoinConfig and emits event 161.
 * The lists are the PlatformListFragment of the pages package, not the one in this package.
 */
package com.jalbevia.phone.chart;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.LoadingDialog;
import com.jalbevia.phone.pages.PlatformListFragment;
import com.jalbevia.phone.util.MarketCoinConfig;
import com.tordaza.prefs.pager.FragmentListAdapter;
import com.tordaza.widget.RadioPagerSync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlatformSettingsFragment extends TitleBarPage {

   /**
    * With three pages, a limit of three on each side keeps none of them destroyed when off screen.
    */
   private static int offscreenLimit = 3;
   private LoadingDialog chartModel = new LoadingDialog();
   private RadioPagerSync platformTabs = new RadioPagerSync();
   private FragmentListAdapter pageAdapter = null;
   private PlatformListFragment btcList = new PlatformListFragment();
   private PlatformListFragment ltcList = new PlatformListFragment();
   private PlatformListFragment atcList = new PlatformListFragment();


   @Override
   protected void onViewClick(View view) {
      super.onViewClick(view);
      switch(view.getId()) {
      case R.id.save_platform_list:
         // Keys btc, ltc and atc match the names each list gets in onPrepare.
         MarketCoinConfig.setCoinValue("btc", this.btcList.getSelectedPlatform());
         MarketCoinConfig.setCoinValue("ltc", this.ltcList.getSelectedPlatform());
         MarketCoinConfig.setCoinValue("atc", this.atcList.getSelectedPlatform());
         // Emitted only after all three selections are stored.
         this.emitEvent(161);
         break;
      default:
         break;
      }
   }

   public void setPlatformData(JSONArray platforms) {
      List btcPlatforms = new ArrayList();
      List ltcPlatforms = new ArrayList();
      List otherPlatforms = new ArrayList();
      // A null array hands each list an empty list.
      if(platforms != null) {
         for(int i = 0; i < platforms.length(); ++i) {
            JSONObject platform = (JSONObject)platforms.opt(i);
            // Any tag other than btc or ltc, including a missing one, sends the platform to the
            // third list.
            if(platform.optString("tag").equals("btc")) {
               btcPlatforms.add(platform);
            } else if(platform.optString("tag").equals("ltc")) {
               ltcPlatforms.add(platform);
            } else {
               otherPlatforms.add(platform);
            }
         }
      }

      this.btcList.setPlatformList(btcPlatforms);
      this.ltcList.setPlatformList(ltcPlatforms);
      this.atcList.setPlatformList(otherPlatforms);
   }

   @Override
   protected void onPrepare() {
      // The title is set before the parent's onPrepare runs.
      this.setTextRes(R.id.page_title_text, R.string.price_quotation);
      super.onPrepare();
      this.setClickListeners(new int[]{R.id.save_platform_list});
      // Built once; later onPrepare calls reuse the same adapter and fragments.
      if(this.pageAdapter == null) {
         FragmentListAdapter adapter = new FragmentListAdapter(this.getChildFragmentManager());
         adapter.addFragments(this.btcList, this.ltcList, this.atcList);
         this.pageAdapter = adapter;
      }

      this.btcList.setSelectedPlatform("btc");
      this.ltcList.setSelectedPlatform("ltc");
      this.atcList.setSelectedPlatform("atc");
      ViewPager pager = (ViewPager)this.getView2(R.id.view_pager_custom_platform);
      pager.setOffscreenPageLimit(offscreenLimit);
      pager.setAdapter(this.pageAdapter);
      // platformTabs is given both the tab radio group and the pager.
      this.platformTabs.bindRadioGroup((RadioGroup)this.getView2(R.id.plat_tab_list));
      this.platformTabs.setViewPager(pager);
   }
}
