/*
 * Opens the clicked practical tool's link through the owner chain, then logs a Umeng "tools" event
 * naming the tool.
 */
package com.jalbevia.phone.chart;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONObject;

class PracticalToolClickListener implements View.OnClickListener {
   final PracticalToolRenderer owner;
   private final JSONObject item;


   PracticalToolClickListener(PracticalToolRenderer owner, JSONObject item) {
      this.owner = owner;
      this.item = item;
   }

   @Override
   public void onClick(View view) {
      // The link opens before the event is logged, so the link still opens if logging throws.
      this.owner.owner.owner.openLink(this.item);
      HashMap params = new HashMap();
      // optString returns a default instead of throwing when "name" is missing.
      params.put("practical_tool", this.item.optString("name"));
      MobclickAgent.onEvent(this.owner.getContext(), "tools", params);
   }
}
