/*
 * Handles a tap on a platform grid cell. It opens the cell's JSON item as a link through
 * owner.parent.owner, then logs a "tools" analytics event keyed "platform_web" with the item's
 * name.
 */
package com.jalbevia.phone.chart;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONObject;

class PlatformClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        // The link is opened before the analytics event is recorded.
        owner.parent.owner.openLink(item);
        HashMap hashmap = new HashMap();
        hashmap.put("platform_web", item.optString("name"));
        // The event reuses the "tools" id, and the map key tells platform taps apart from custom
        // tool taps.
        MobclickAgent.onEvent(owner.getContext(), "tools", hashmap);
    }

    final PlatformGridItem owner;
    private final JSONObject item;

    PlatformClickListener(PlatformGridItem platformgriditem, JSONObject jsonobject)
    {
        owner = platformgriditem;
        item = jsonobject;
    }
}
