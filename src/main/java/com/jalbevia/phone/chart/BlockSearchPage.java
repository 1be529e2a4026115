/*
 * A page with an address field, a search button and a block list. A non-empty address is sent to
 * the listener as event 229; an empty one only shows a short toast. setBlockData stores new block
 * JSON and refreshes the list adapter. showLoading and onLoadFinish open and close a loading
 * dialog. onPrepare must run before setBlockData, because it creates the adapter.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.ListView;

import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.LoadingDialog;
import com.tordaza.page.Page;

import java.math.BigDecimal;

import org.json.JSONObject;

public class BlockSearchPage extends Page
{
    private AddressDataAdapter adapter;
    String[] blockNames;
    JSONObject blockData = null;
    String[] blockKeys;
    private LoadingDialog blockLoader = new LoadingDialog();

    BigDecimal toBigDecimal(Double d)
    {
        // Going through String.valueOf keeps the short decimal form, so 0.1 becomes exactly 0.1
        // rather than its binary expansion.
        return new BigDecimal(String.valueOf(d));
    }

    public void showLoading()
    {
        // A new dialog is made on each call, and onLoadFinish dismisses the one held in
        // blockLoader.
        blockLoader = new LoadingDialog();
        blockLoader.show(getChildFragmentManager(), null);
    }

    @Override
    protected void onViewClick(View view)
    {
        switch (view.getId())
        {
            case R.id.button_search:
                if (getText(R.id.text_block_address).isEmpty()) toastShortRes(R.string.block_address_no_null);
                else notifyListener(229, getText(R.id.text_block_address));
                break;
        }
    }

    public void setAddressText(String text)
    {
        setText2(R.id.text_block_address, text);
    }

    public void setBlockData(JSONObject object)
    {
        // An empty object is ignored, so the list keeps showing the previous data.
        if (object.length() > 0)
        {
            blockData = object;
            adapter.notifyDataSetChanged();
        }
    }

    public void onLoadFinish()
    {
        blockLoader.dismiss();
        blockLoader.setShowing(false);
    }

    @Override
    protected void onPrepare()
    {
        blockNames = getStringArray2(R.array.block_data);
        blockKeys = getStringArray2(R.array.block_data_key);
        setClickListeners(R.id.button_search);

        adapter = new AddressDataAdapter(this);

        ListView matchListView = (ListView) getView2(R.id.block_list);
        matchListView.setAdapter(adapter);
    }
}
