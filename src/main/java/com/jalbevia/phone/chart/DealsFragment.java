/*
 * List page of trades for one market, sortable by amount through a tap on its header label.
 * setDeals reads the "deals" array into two lists: allDeals keeps the received order, and
 * sortedDeals is what the adapter shows. sortDeals arranges sortedDeals according to the
 * deal-order setting (0 = received order, 1 = ascending, any other value = descending) and sets
 * the header icon to match. Each header tap moves the setting one step 0→1→2→0 and sorts again.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.TextView;

import com.jalbevia.phone.R;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.phone.util.JsonListSorter;
import com.tordaza.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DealsFragment extends PullToRefreshListFragment
{

    public DealsFragment()
    {
        dealsAdapter = new DealsAdapter(this);
        sortedDeals = new ArrayList();
        allDeals = new ArrayList();
        market = "btc";
        maxCount = 1;
    }

    /**
     * Returns early for an empty list, so neither the header icon nor its padding changes until
     * there are deals.
     */
    private void sortDeals()
    {
        if(!sortedDeals.isEmpty())
        {
            switch(SettingsProvider.getSettings().getDealOrder())
            {
            case 0:
                // Order 0 rebuilds sortedDeals from allDeals, because modes 1 and 2 sort
                // sortedDeals in place and lose the received order.
                sortedDeals.clear();
                setCompoundDrawablesRes(R.id.deal_label, 1, new int[] {
                    R.drawable.ic_order_default
                });
                int i = 0;
                while(i < allDeals.size()) 
                {
                    sortedDeals.add((JSONObject)allDeals.get(i));
                    i++;
                }
                break;

            // The default case covers order 2 and any other stored value.
            default:
                setCompoundDrawablesRes(R.id.deal_label, 1, new int[] {
                    R.drawable.ic_order_down
                });
                try
                {
                    JsonListSorter.sortByAmountDescending(sortedDeals);
                }
                catch(JSONException jsonexception1)
                {
                    jsonexception1.printStackTrace();
                }
                break;

            case 1:
                setCompoundDrawablesRes(R.id.deal_label, 1, new int[] {
                    R.drawable.ic_order_up
                });
                try
                {
                    JsonListSorter.sortByAmountAscending(sortedDeals);
                }
                catch(JSONException jsonexception)
                {
                    jsonexception.printStackTrace();
                }
                break;
            }
            TextView textview = (TextView)getView2(R.id.deal_label);
            // The left padding is one third of the label's width minus 20 px; a width of 300 gives
            // 80.
            textview.setPadding(textview.getWidth() / 3 - 20, 0, 0, 0);
            dealsAdapter.setItems(sortedDeals);
        }
    }

    @Override
    protected void onViewClick(View view)
    {
        switch(view.getId())
        {
        case R.id.deal_label:
            int i = SettingsProvider.getSettings().getDealOrder();
            // Cycles the order through 0, 1 and 2 and back to 0, and stores it so the choice is
            // kept in settings.
            if(i == 2)
                i = 0;
            else
                i++;
            SettingsProvider.getSettings().setDealOrder(i);
            sortDeals();
            dealsAdapter.notifyDataSetChanged();
            break;
        }
    }

    public void setMarket(String s)
    {
        market = s;
    }

    public void setDeals(JSONObject jsonobject)
    {
        // The two lists are built by separate toList calls, so sorting sortedDeals in place leaves
        // allDeals in the received order.
        sortedDeals = JsonUtils.toList(jsonobject.optJSONArray("deals"));
        allDeals = JsonUtils.toList(jsonobject.optJSONArray("deals"));
        // A missing "max" gives 0.
        maxCount = jsonobject.optInt("max");
        // The adapter gets the list before sortDeals, so an empty deal list still replaces what
        // was shown.
        dealsAdapter.setItems(sortedDeals);
        sortDeals();
        dealsAdapter.notifyDataSetChanged();
        getRefreshList().onRefreshComplete();
    }

    @Override
    protected void onPrepare()
    {
        super.onPrepare();
        setClickListeners(new int[] {
            R.id.deal_label
        });
        setListAdapter(dealsAdapter);
    }


    private DealsAdapter dealsAdapter;
    private java.util.List sortedDeals;
    private java.util.List allDeals;
    String market;
    int maxCount;
}
