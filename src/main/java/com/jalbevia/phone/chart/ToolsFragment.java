/*
 * Hosts four grids of platforms, tools, secondary tools and media links, each fed from a JSON
 * array by its own adapter. Each set…List method converts the array to a list, hands it to the
 * matching adapter and refreshes, ignoring null arrays. onPrepare builds the image options the
 * tool cells use and attaches all four adapters; openLink sends an item's "link" to a VIEW intent.
 */
package com.jalbevia.phone.chart;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.jalbevia.phone.R;
import com.tordaza.page.Page;
import com.tordaza.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToolsFragment extends Page {

   /**
    * Null until onPrepare builds it; PracticalToolRenderer passes it to the image loader.
    */
   DisplayImageOptions imageOptions;
   private PlatformGridAdapter platformAdapter = new PlatformGridAdapter(this);
   private ToolsAdapter toolsAdapter = new ToolsAdapter(this);
   private LinkAdapter toolsSecondAdapter = new LinkAdapter(this);
   /**
    * A second LinkAdapter instance, so the media grid keeps its own items.
    */
   private LinkAdapter mediaAdapter = new LinkAdapter(this);
   ImageLoader imageLoader = ImageLoader.getInstance();


   void openLink(JSONObject item) {
      // A missing "link" gives an empty string from optString.
      Uri uri = Uri.parse(item.optString("link"));
      Intent intent = new Intent("android.intent.action.VIEW", uri);
      this.getContext().startActivity(intent);
   }

   private final void buildImageOptions() {
      // Clears each image view before loading so a reused cell does not flash its old icon, caches
      // in memory and on disk, and fades in over 500 ms.
      this.imageOptions = (new DisplayImageOptions.Builder())
              .resetViewBeforeLoading(true)
              .cacheInMemory(true)
              .cacheOnDisk(true)
              .displayer(new FadeInBitmapDisplayer(500))
              .build();
   }

   public void scrollToTop() {
      // The root view is null before the view is created, so the call is skipped then.
      if(this.getRootView() != null) {
         ((ScrollView)this.getView2(R.id.common_tools_scrollview)).smoothScrollTo(0, 0);
      }
   }

   public void setPlatformList(JSONArray items) {
      if(items != null) {
         List list = JsonUtils.toList(items);
         this.platformAdapter.setItems(list);
         this.platformAdapter.notifyDataSetChanged();
      }
   }

   public void setToolsList(JSONArray items) {
      if(items != null) {
         List list = JsonUtils.toList(items);
         this.toolsAdapter.setItems(list);
         this.toolsAdapter.notifyDataSetChanged();
      }
   }

   @Override
   @SuppressLint({"NewApi"})
   protected void onPrepare() {
      this.buildImageOptions();
      ((GridView)this.getView2(R.id.gv_tools_one)).setAdapter(this.toolsAdapter);
      ((GridView)this.getView2(R.id.gv_platform)).setAdapter(this.platformAdapter);
      ((GridView)this.getView2(R.id.gv_tools_second)).setAdapter(this.toolsSecondAdapter);
      ((GridView)this.getView2(R.id.gv_media)).setAdapter(this.mediaAdapter);
      // setLayerType exists from API 11; the dashed divider is forced to software rendering.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
         this.getView2(R.id.line_dash_tools).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      }

   }

   public void setSecondToolsList(JSONArray items) {
      if(items != null) {
         List list = JsonUtils.toList(items);
         this.toolsSecondAdapter.setItems(list);
         this.toolsSecondAdapter.notifyDataSetChanged();
      }
   }

   public void setMediaList(JSONArray items) {
      if(items != null) {
         List list = JsonUtils.toList(items);
         this.mediaAdapter.setItems(list);
         this.mediaAdapter.notifyDataSetChanged();
      }
   }

}
