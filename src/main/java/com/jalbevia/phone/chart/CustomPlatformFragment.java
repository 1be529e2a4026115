/*
 * Shows the user's platforms split over three swipeable tabs (btc, ltc and everything else) and
 * sends the combined list back when saved. loadPlatforms sorts a JSON array into three
 * PlatformSelectFragment pages, and onPrepare wires those pages into a ViewPager kept in step with
 * a RadioGroup. The save button gathers every page's items into one list and reports it through
 * notifyListener with event 161. A LoadingDialog can be shown and dismissed around these steps.
 */
package com.jalbevia.phone.chart;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.LoadingDialog;
import com.jalbevia.phone.pages.PlatformSelectFragment;
import com.jalbevia.phone.util.IdGenerator;
import com.tordaza.prefs.pager.FragmentListAdapter;
import com.tordaza.widget.RadioPagerSync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomPlatformFragment extends TitleBarPage
{

    /**
     * Creates the three page fragments up front, so loadPlatforms can fill them before the view is
     * prepared; the adapter is built later in onPrepare.
     */
    public CustomPlatformFragment()
    {
        loadingDialog = new LoadingDialog();
        tabSwitcher = new RadioPagerSync();
        pagerAdapter = null;
        btcList = new PlatformSelectFragment();
        ltcList = new PlatformSelectFragment();
        otherList = new PlatformSelectFragment();
    }

    public void dismissLoading()
    {
        loadingDialog.dismiss();
    }

    /**
     * Replaces the dialog on each call, so dismissLoading acts only on the most recently shown
     * one.
     */
    public void showLoading(int messageType)
    {
        loadingDialog = new LoadingDialog();
        loadingDialog.setMessageType(messageType);
        showDialog(loadingDialog);
    }


    @Override
    protected void onViewClick(View view)
    {
        super.onViewClick(view);
        switch(view.getId())
        {
        case R.id.save_platform_list:
            // The combined list is in the order ltc, btc, other, not the order of the tabs.
            java.util.List list = new ArrayList();
            list.addAll(ltcList.getItems());
            list.addAll(btcList.getItems());
            list.addAll(otherList.getItems());
            notifyListener(161, list);
            break;
        }
    }

    /**
     * A null array leaves all three pages with empty lists rather than their old contents.
     */
    public void loadPlatforms(JSONArray jsonarray)
    {
        java.util.List list = new ArrayList<JSONObject>();
        java.util.List list1 = new ArrayList<JSONObject>();
        java.util.List list2 = new ArrayList<JSONObject>();
        if(jsonarray != null)
        {
            int i = 0;
            do
            {
                if(i >= jsonarray.length())
                    break;
                JSONObject jsonobject = (JSONObject)jsonarray.opt(i);
                // Every item's order, including -1 for unselected ones, is passed to
                // IdGenerator.updateMaxId. This is the same generator whose nextId
                // PlatformSelectFragment uses when an item is checked.
                IdGenerator.updateMaxId(jsonobject.optInt("order"));
                // The "btc" test runs first, so a tag such as "btc_ltc" lands on the btc page; a
                // tag with neither substring goes to the other page.
                if(jsonobject.optString("tag").contains("btc"))
                    list.add(jsonobject);
                else
                if(jsonobject.optString("tag").contains("ltc"))
                    list1.add(jsonobject);
                else
                    list2.add(jsonobject);
                i++;
            } while(true);
        }
        btcList.setItems(list);
        ltcList.setItems(list1);
        otherList.setItems(list2);
    }

    @Override
    protected void onPrepare()
    {
        super.onPrepare();
        setClickListeners(new int[] {
            R.id.save_platform_list
        });
        // The adapter is built only once, so when onPrepare runs again the same three fragments
        // are reused instead of being added a second time.
        if(pagerAdapter == null)
        {
            FragmentListAdapter fragmentlistadapter = new FragmentListAdapter(getChildFragmentManager());
            fragmentlistadapter.addFragments(btcList, ltcList, otherList);
            pagerAdapter = fragmentlistadapter;
        }
        ViewPager viewpager = (ViewPager)getView2(R.id.view_pager_custom_platform);
        // ViewPager keeps this many pages on each side of the current one, so with three pages all
        // of them stay created while the user swipes.
        viewpager.setOffscreenPageLimit(offscreenLimit);
        viewpager.setAdapter(pagerAdapter);
        // Binding the radio group first and then the pager lets a tab tap and a swipe drive each
        // other.
        tabSwitcher.bindRadioGroup((RadioGroup)getView2(R.id.plat_tab_list));
        tabSwitcher.setViewPager(viewpager);
    }

    private FragmentListAdapter pagerAdapter;
    private LoadingDialog loadingDialog;
    private static int offscreenLimit = 3;
    private RadioPagerSync tabSwitcher;
    private PlatformSelectFragment btcList;
    private PlatformSelectFragment ltcList;
    private PlatformSelectFragment otherList;


}
