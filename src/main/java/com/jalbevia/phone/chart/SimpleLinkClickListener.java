/*
 * Opens the clicked link item through the owner chain, then logs a Umeng "tools" event with the
 * item's name under the "medium" key.
 */
package com.jalbevia.phone.chart;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONObject;

class SimpleLinkClickListener implements View.OnClickListener {
   final SimpleLinkRenderer owner;
   private final JSONObject item;


   SimpleLinkClickListener(SimpleLinkRenderer owner, JSONObject item) {
      this.owner = owner;
      this.item = item;
   }

   @Override
   public void onClick(View view) {
      this.owner.owner.owner.openLink(this.item);
      HashMap params = new HashMap();
      // optString gives a default instead of throwing when "name" is missing.
      params.put("medium", this.item.optString("name"));
      MobclickAgent.onEvent(this.owner.getContext(), "tools", params);
   }
}
