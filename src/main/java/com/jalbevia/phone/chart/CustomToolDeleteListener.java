/*
 * Handles the delete button on a custom tool row by sending result code 227 with the tool's id to
 * the object reached by parent.parent.owner.
 */
package com.jalbevia.phone.chart;

import android.view.View;

import org.json.JSONObject;

class CustomToolDeleteListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        // optInt returns 0 when "id" is missing or not numeric, so 0 is sent then.
        parent.parent.owner.sendResult(227, item.optInt("id"));
    }

    final CustomToolsItem parent;
    private final JSONObject item;

    CustomToolDeleteListener(CustomToolsItem customtoolsitem, JSONObject jsonobject)
    {
        parent = customtoolsitem;
        item = jsonobject;
    }
}
