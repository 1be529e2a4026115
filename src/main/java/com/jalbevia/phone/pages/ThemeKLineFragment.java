/*
 * Hosts a KLine chart inside a BaseChatScreen page and rebuilds it when the fragment resumes or
 * when the chart color setting changes. newInstance stores coin, market and currency in the
 * arguments bundle. Each rebuild creates a fresh KLineFragment from those three values and swaps
 * it into chart_container. The fragment is registered as a settings listener only between onResume
 * and onPause, so color changes are acted on only while it is resumed.
 */
package com.jalbevia.phone.pages;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.BaseChatScreen;
import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.page.BaseFragment;
import com.tordaza.page.Page;

public class ThemeKLineFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    public ThemeKLineFragment() {

    }

    /**
     * Use this factory rather than the empty constructor, because the rebuild code reads all three
     * values back from getArguments.
     */
    public static ThemeKLineFragment newInstance(String coin, String market, int currency) {
        ThemeKLineFragment f = new ThemeKLineFragment();
        Bundle args = new Bundle();
        args.putString("coin", coin);
        args.putString("market", market);
        args.putInt("currency", currency);
        f.setArguments(args);
        return f;
    }

    protected void onPageReady(BaseChatScreen page) {
        super.onPageReady(page);
    }

    @Override
    protected void onPageReady(Page page) {
        onPageReady((BaseChatScreen) page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_chart_portrait_theme;
    }

    @Override
    protected Class getPageClass() {
        return BaseChatScreen.class;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Only a change to chart_color_type causes a rebuild; changes to any other key are
        // ignored.
        if (key.equals("chart_color_type")) {
            KLineFragment kLineFragment = KLineFragment.newInstance(getArguments().getString("coin")
                    , getArguments().getString("market"),
                    getArguments().getInt("currency"));
            ((BaseChatScreen) getPage()).replaceFragment(R.id.chart_container, kLineFragment);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens on every resume and is paired with the unregister call in onPause.
        SettingsProvider.getSettings().registerListener(this);

        // The chart is recreated on every resume, not only the first, so returning to this screen
        // always shows a new KLineFragment.
        KLineFragment kLineFragment = KLineFragment.newInstance(getArguments().getString("coin")
                , getArguments().getString("market"),
                getArguments().getInt("currency"));
        ((BaseChatScreen) getPage()).replaceFragment(R.id.chart_container, kLineFragment);
    }

    @Override
    public void onPause() {
        super.onPause();
        SettingsProvider.getSettings().unregisterListener(this);
    }

}
