/*
 * A three-tab page that sorts incoming platforms by coin into btc, ltc and other PlatformListPage
 * tabs. The tabs are shown in a ViewPager linked to a radio group. Codes and names from the tabs
 * are always joined in btc, ltc, other order. In mode 1 the save button sends the joined codes as
 * event 235. In mode 2 the save button is hidden and each tab calls onPlatformSelected, which
 * sends them at once as event 236.
 */
package com.jalbevia.phone.chart;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.LoadingDialog;
import com.jalbevia.phone.pages.OnPlatformSelectedListener;
import com.jalbevia.phone.pages.PlatformListPage;
import com.tordaza.prefs.pager.FragmentListAdapter;
import com.tordaza.widget.RadioPagerSync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlatformSelectTabsPage extends TitleBarPage implements OnPlatformSelectedListener
{
    private LoadingDialog customList = new LoadingDialog();
    private RadioPagerSync tabSwitcher = new RadioPagerSync();
    private int platformMode;
    private FragmentListAdapter pagerAdapter = null;
    private PlatformListPage btcList = new PlatformListPage();
    private PlatformListPage ltcList = new PlatformListPage();
    private PlatformListPage otherList = new PlatformListPage();
    private static int pagerLimit = 3;

    @Override
    public void onPlatformSelected()
    {
        notifyListener(236, btcList.getPlatformCode() + ltcList.getPlatformCode() + otherList.getPlatformCode());
    }

    /**
     * Must be called before the first onPrepare, because the mode is handed to the tabs only when
     * the pager adapter is built.
     */
    public void setPlatformMode(int platformMode)
    {
        this.platformMode = platformMode;
    }

    @Override
    protected void onViewClick(View view)
    {
        super.onViewClick(view);

        switch (view.getId())
        {
            case R.id.save_platform_list:

                String platformCodes = btcList.getPlatformCode() + ltcList.getPlatformCode() + otherList.getPlatformCode();

                if (platformMode == 1)
                {
                    notifyListener(235, platformCodes);
                }

                break;
        }
    }

    public void setPlatforms(JSONArray array)
    {
        List<JSONObject> btcPlatformList = new ArrayList<JSONObject>();
        List<JSONObject> ltcPlatformList = new ArrayList<JSONObject>();
        List<JSONObject> otherPlatformList = new ArrayList<JSONObject>();

        if (array != null)
        {
            for (int i = 0; i < array.length(); i++)
            {
                JSONObject object = (JSONObject) array.opt(i);

                // The checks run in order, so a coin containing both btc and ltc lands in the btc
                // tab; e.g. coins btc, ltc and eth go one to each tab.
                if (object.optString("coin").contains("btc"))
                {
                    btcPlatformList.add(object);
                }
                else if (object.optString("coin").contains("ltc"))
                {
                    ltcPlatformList.add(object);
                }
                else
                {
                    otherPlatformList.add(object);
                }
            }
        }

        // A null array still resets all three tabs to empty lists.
        btcList.setPlatforms(btcPlatformList);
        ltcList.setPlatforms(ltcPlatformList);
        otherList.setPlatforms(otherPlatformList);
    }

    public String getPlatformNames()
    {
        return btcList.getPlatformName() + ltcList.getPlatformName() + otherList.getPlatformName();
    }

    @Override
    protected void onPrepare()
    {
        super.onPrepare();

        if (platformMode == 2)
        {
            setViewVisibility(R.id.save_platform_list, View.GONE);
        }

        setTextRes(R.id.page_title_text, R.string.platform_select);

        // The adapter and its three fragments are set up only once; later onPrepare calls reuse
        // the same tab fragments.
        if (pagerAdapter == null)
        {
            // The child fragment manager is used because the tabs live inside this page.
            FragmentListAdapter adapter = new FragmentListAdapter(getChildFragmentManager());
            adapter.addFragments(btcList, ltcList, otherList);
            pagerAdapter = adapter;

            btcList.setSelected(platformMode);
            ltcList.setSelected(platformMode);
            otherList.setSelected(platformMode);

            if (platformMode == 2)
            {
                btcList.setListener(this);
                ltcList.setListener(this);
                otherList.setListener(this);
            }
        }

        ViewPager viewPager = (ViewPager) getView2(R.id.view_pager_custom_platform);
        // A limit of 3 with three pages keeps every tab alive while another is shown.
        viewPager.setOffscreenPageLimit(pagerLimit);
        viewPager.setAdapter(pagerAdapter);

        tabSwitcher.bindRadioGroup((RadioGroup) getView2(R.id.plat_tab_list));
        tabSwitcher.setViewPager(viewPager);
        setClickListeners(R.id.save_platform_list);
    }
}
