/*
 * ListView page of selectable platforms held as JSON objects in PlatformSelectAdapter. A platform
 * counts as selected when its "order" is not -1. Tapping a row toggles that field, and the list is
 * refreshed so the checkbox follows. getSelectedItems returns the objects that are currently
 * selected.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalbevia.phone.R;
import com.jalbevia.phone.util.IdGenerator;
import com.tordaza.page.Page;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSelectFragment extends Page
    implements AdapterView.OnItemClickListener
{

    public PlatformSelectFragment()
    {
        platformAdapter = new PlatformSelectAdapter(this);
    }

    /**
     * A newly checked item gets a fresh IdGenerator.nextId, so selections are numbered in the
     * order they are made; unchecking puts -1 back.
     */
    private void toggleItem(int i)
        throws JSONException
    {
        JSONObject jsonobject = (JSONObject)platformAdapter.getItem(i);
        if(jsonobject.optInt("order") == -1)
            jsonobject.putOpt("order", Integer.valueOf(IdGenerator.nextId()));
        else
            jsonobject.putOpt("order", Integer.valueOf(-1));
    }

    /**
     * Returns the adapter's own JSON objects, in adapter order, not copies.
     */
    public List getSelectedItems()
    {
        ArrayList arraylist = new ArrayList();
        for(int i = 0; i < platformAdapter.getCount(); i++)
            if(((JSONObject)platformAdapter.getItem(i)).optInt("order") != -1)
                arraylist.add((JSONObject)platformAdapter.getItem(i));

        return arraylist;
    }

    public void setPlatforms(List list)
    {
        platformAdapter.setItems(list);
        platformAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPrepare()
    {
        ListView listview = (ListView)getView2(R.id.lv_platform);
        listview.setOnItemClickListener(this);
        listview.setAdapter(platformAdapter);
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        try
        {
            toggleItem(i);
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        // Runs even when toggleItem throws, so the rows are redrawn from whatever state the item
        // was left in.
        platformAdapter.notifyDataSetChanged();
    }

    private PlatformSelectAdapter platformAdapter;
}
