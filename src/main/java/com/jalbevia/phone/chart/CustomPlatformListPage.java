/*
 * A list page of platform checkboxes whose selection is held in two collections. selectedKeys
 * keeps coin:market keys in pick order, and selectedItems maps each key to its JSON object. Clicks
 * update both, and the item binder reads selectedKeys to check rows. In mode 1 several platforms
 * can be picked and the starting keys come from the saved price-float setting. In any other mode a
 * click replaces the selection, and mode 2 also emits event 17.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.jalbevia.phone.R;
import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.page.Page;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CustomPlatformListPage extends Page implements AdapterView.OnItemClickListener
{
    private CustomPlatformAdapter adapter = new CustomPlatformAdapter(this);
    Map selectedItems = null;
    String separator = "_";
    List selectedKeys;
    private int selectMode;

    String platformKey(JSONObject object)
    {
        // The key is the coin and the market joined by a colon, e.g. coin btc and market m1 give
        // "btc:m1".
        return object != null ? (object.optString("coin") + ":" + object.optString("market")) : "";
    }

    public String getPlatformNames()
    {
        String selectCodes = "";

        for (String key : (List<String>) selectedKeys)
        {
            if (selectedItems.containsKey(key))
            {
                JSONObject object = (JSONObject) selectedItems.get(key);
                // Each picked entry adds coin:market_title plus the separator, so two picks give
                // "btc:A_ltc:B_" with a trailing underscore.
                selectCodes += object.optString("coin") + ":" + object.optString("market_title") + separator;
            }
        }

        return selectCodes;
    }

    public void setSelectMode(int selectMode)
    {
        this.selectMode = selectMode;
    }

    public void setPlatforms(List objects)
    {
        adapter.setItems(objects);
        adapter.notifyDataSetChanged();
    }

    public String getPlatformCodes()
    {
        String platformCodes = "";

        for (String key : (List<String>) selectedKeys)
        {
            if (selectedItems.containsKey(key))
            {
                // Keys are walked in selectedKeys order, so codes come out in the order the user
                // picked them.
                platformCodes += key + separator;
            }
        }

        return platformCodes;
    }

    @Override
    protected void onPrepare()
    {
        if (selectMode == 1)
        {
            String selectPlatforms = SettingsProvider.getSettings().getPriceFloatPlat();
            if (selectPlatforms != null)
            {
                // The saved value uses the same underscore separator as getPlatformCodes, so
                // "btc:a_ltc:b_" splits back into two keys. It is copied into an ArrayList because
                // the list from Arrays.asList cannot grow.
                selectedKeys = new ArrayList<String>(Arrays.asList(selectPlatforms.split(separator)));
            }
        }

        if (selectedItems == null)
        {
            selectedItems = new HashMap();
        }

        if (selectedKeys == null)
        {
            selectedKeys = new ArrayList<String>();
        }

        ListView listView = (ListView) getView2(R.id.lv_platform);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l)
    {
        // The row view is fetched through the adapter's getView, reusing the clicked view, so its
        // checkbox can be toggled in place. notifyDataSetChanged below then rebinds every row from
        // selectedKeys.
        CheckBox checkBox = (CheckBox) adapterView.getAdapter().getView(i, view, null).findViewById(R.id.checkbox_custom_platform);
        JSONObject object = (JSONObject) adapterView.getAdapter().getItem(i);
        checkBox.toggle();

        if (checkBox.isChecked())
        {
            if (selectMode == 1)
            {
                selectedItems.put(platformKey(object), object);
                selectedKeys.add(platformKey(object));
            }
            else
            {
                // Outside mode 1, only the newly checked platform stays selected.
                selectedItems.clear();
                selectedKeys.clear();
                selectedItems.put(platformKey(object), object);
                selectedKeys.add(platformKey(object));
            }
        }
        else
        {
            selectedItems.remove(platformKey(object));
            selectedKeys.remove(platformKey(object));
        }

        adapter.notifyDataSetChanged();

        if (selectMode == 2)
        {
            emitEvent(17);
        }
    }
}
