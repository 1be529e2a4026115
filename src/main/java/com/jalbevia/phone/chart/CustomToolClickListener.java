/*
 * Handles a tap on a custom tool row. It opens that row's JSON item through the object reached by
 * parent.parent.owner, then logs a "tools" analytics event keyed "custom" with the item's name.
 */
package com.jalbevia.phone.chart;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONObject;

class CustomToolClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        // The tool is opened before the event is logged.
        parent.parent.owner.openWebTool(item);
        HashMap hashmap = new HashMap();
        hashmap.put("custom", item.optString("name"));
        MobclickAgent.onEvent(parent.getContext(), "tools", hashmap);
    }

    final CustomToolsItem parent;
    private final JSONObject item;

    CustomToolClickListener(CustomToolsItem customtoolsitem, JSONObject jsonobject)
    {
        parent = customtoolsitem;
        item = jsonobject;
    }
}
