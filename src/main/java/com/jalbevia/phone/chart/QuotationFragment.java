/*
 * Shows three price-list pages (atc, btc38 and bter) in a ViewPager kept in step with a radio
 * group. The pages are created once in the constructor. The first onPrepare wraps them in one
 * adapter and gives them symbols and refresh callbacks, and later calls reuse that adapter. update
 * passes each page its array from a JSON object and also saves the atc market names to settings
 * the first time. A refresh request from any page is forwarded as event 128.
 */
package com.jalbevia.phone.chart;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.jalbevia.phone.R;
import com.jalbevia.phone.pages.PriceListPage;
import com.jalbevia.phone.pages.RefreshCallback;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.phone.util.MarketNameFormatter;
import com.jalbevia.phone.util.MarketSettingsStore;
import com.tordaza.page.Page;
import com.tordaza.prefs.pager.FragmentListAdapter;
import com.tordaza.util.JsonUtils;
import com.tordaza.widget.RadioPagerSync;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuotationFragment extends Page implements RefreshCallback {
    /**
     * This is static, so all instances share it. With three pages, a limit of 3 keeps every page
     * loaded.
     */
    private static int preloadCount = 3;
    private PriceListPage atcData;
    private PriceListPage bterData;
    private PriceListPage btc38Data;
    private FragmentListAdapter pagerAdapter;
    private RadioPagerSync tabHelper;

    public QuotationFragment() {
        this.tabHelper = new RadioPagerSync();
        this.atcData = new PriceListPage();
        this.btc38Data = new PriceListPage();
        this.bterData = new PriceListPage();
        this.pagerAdapter = null;
    }

    private void cacheAtc(JSONArray jsonArray) {
        // Runs only once: the flag is set after saving, so later updates skip the save.
        if (!SettingsProvider.getSettings().isAtcPriceFirstOrder()) {
            List jsonList = JsonUtils.toList(jsonArray);
            String settingValue = "";
            for (int i = 0; i < jsonList.size(); i++) {
                JSONObject jsonObject = (JSONObject) jsonList.get(i);
                // Every name is followed by an underscore, so names A and B are saved as "A_B_".
                settingValue = new StringBuilder(String.valueOf(settingValue)).append(formatRecord(jsonObject)).append("_").toString();
            }
            // Saved under atc_main, the same symbol the atc page is given in onPrepare.
            MarketSettingsStore.setSettingValue("atc_main", settingValue);
            SettingsProvider.getSettings().setAtcPriceFirstOrder(true);
        }
    }

    private String formatRecord(JSONObject jsonObject) {
        return MarketNameFormatter.buildMarketName(jsonObject);
    }

    private void addListeners() {
        this.atcData.setRefreshCallback(this);
        this.btc38Data.setRefreshCallback(this);
        this.bterData.setRefreshCallback(this);
    }

    @Override
    public void onRefreshRequested() {
        emitEvent(128);
    }

    public void update(JSONObject jsonObject) {
        if (jsonObject != null) {
            cacheAtc(jsonObject.optJSONArray("atc"));
            this.atcData.showPriceData(jsonObject.optJSONArray("atc"));
            this.btc38Data.showPriceData(jsonObject.optJSONArray("btc38"));
            this.bterData.showPriceData(jsonObject.optJSONArray("bter"));
        } else {
            this.atcData.showPriceData((JSONArray) null);
            this.btc38Data.showPriceData((JSONArray) null);
            this.bterData.showPriceData((JSONArray) null);
        }
    }

    public void showViews() {
        this.atcData.showView();
        this.btc38Data.showView();
        this.bterData.showView();
    }

    @Override
    protected void onPrepare() {
        // One-time setup: later onPrepare calls reuse the same pages and adapter instead of
        // rebuilding them.
        if (this.pagerAdapter == null) {
            FragmentListAdapter fragmentListAdapter = new FragmentListAdapter(getChildFragmentManager());
            fragmentListAdapter.addFragments(this.atcData, this.btc38Data, this.bterData);
            this.btc38Data.setRefreshing(true);
            this.bterData.setRefreshing(true);
            this.atcData.setSymbol("atc_main");
            this.btc38Data.setSymbol("btc38");

            this.bterData.setSymbol("bter");
            addListeners();
            this.pagerAdapter = fragmentListAdapter;
        }

        // Done on every onPrepare, outside the guard, so the pager and radio group looked up each
        // time get the kept adapter.
        ViewPager viewPager = (ViewPager) getView2(R.id.tab_content_view_pager);
        viewPager.setOffscreenPageLimit(preloadCount);
        viewPager.setAdapter(this.pagerAdapter);
        this.tabHelper.setViewPager(viewPager);
        this.tabHelper.bindRadioGroup((RadioGroup) getView2(R.id.quotation_tab_list));
    }

    public void pauseData() {
        // Marks all three pages as hidden. showViews is the matching call that shows them again.
        this.atcData.onHidden();
        this.btc38Data.onHidden();
        this.bterData.onHidden();
    }
}
