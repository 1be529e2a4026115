/*
 * Hosts four price pages in a ViewPager whose tabs are a RadioGroup, kept in step by
 * RadioPagerSync. onPrepare builds the pager adapter once, sets the page types and symbols, makes
 * this page the loading callback of the price pages, builds the spinning refresh animation and
 * restores the tab saved in settings. Each radio selection writes the tab back to settings and
 * tells the page now shown to reload. The show* methods switch the refresh area in the title among
 * a button, a progress view and a countdown number.
 */
package com.jalbevia.phone.chart;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.jalbevia.phone.R;
import com.jalbevia.phone.callback.LoadCallback;
import com.jalbevia.phone.exchangerate.CustomMarketFragment;
import com.jalbevia.phone.exchangerate.CustomPlatformFragment;
import com.jalbevia.phone.exchangerate.LoadingDialog;
import com.jalbevia.phone.exchangerate.QuotationSetPopup;
import com.jalbevia.phone.exchangerate.RefreshTimeSettingPage;
import com.jalbevia.phone.pages.AtcPriceFragment;
import com.jalbevia.phone.pages.PriceListPage;
import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.page.Page;
import com.tordaza.prefs.pager.FragmentListAdapter;
import com.tordaza.widget.RadioPagerSync;
import com.tordaza.widget.RadioSelectionListener;

import org.json.JSONArray;

public class QuotationTabsFragment extends Page implements RadioSelectionListener, LoadCallback {
    /**
     * There are four pages, so a limit of 3 pages on each side keeps every page alive whichever
     * tab is shown.
     */
    private static int offscreenLimit = 3;
    private ViewPager pager;
    /**
     * Each openSubPage call replaces this dialog, and hideSubPage dismisses whichever instance is
     * current.
     */
    private LoadingDialog progressFragment = new LoadingDialog();
    private Animation refreshAnimation;
    private ImageButton refreshButton;
    private FragmentListAdapter pagerAdapter = null;
    private RadioPagerSync tabPagerSync = new RadioPagerSync();
    private PriceListPage zixunFragment = new PriceListPage();
    private PriceListPage btcFragment = new PriceListPage();
    private PriceListPage ltcFragment = new PriceListPage();
    private AtcPriceFragment atcFragment = new AtcPriceFragment();
    private Interpolator interpolator = new LinearInterpolator();
    private int refreshDuration = 1200;

    /**
     * The saved item is 1-based while RadioGroup children are 0-based, so a saved 1 checks the
     * first tab button. This runs last in onPrepare, after the radio group has been bound to the
     * pager.
     */
    private void selectSavedTab() {
        setChecked(((RadioGroup) getView2(R.id.quotation_tab_list)).getChildAt(SettingsProvider.getSettings().getCurrentItem() - 1).getId(), true);
    }

    @Override
    public void onLoadEnd() {
        // The spin follows loading only when the saved refresh time is -1. For any other refresh
        // time, load start and end leave the button's animation untouched.
        if (SettingsProvider.getSettings().getRefreshTime() == -1) {
            stopRefreshAnimation();
        }
    }

    @Override
    public void onRadioSelected(int tabId) {
        // Stores the pager position plus one, so page 2 is saved as 3, matching the minus one in
        // selectSavedTab. Each case then makes the page under that tab reload; the ATC page uses
        // refreshOnce instead of onVisible.
        SettingsProvider.getSettings().setCurrentItem(this.pager.getCurrentItem() + 1);
        switch (tabId) {
            case R.id.tab_btc:
                this.btcFragment.onVisible();
                return;
            case R.id.tab_custom:
                this.zixunFragment.onVisible();
                return;
            case R.id.tab_ltc:
                this.ltcFragment.onVisible();
                return;
            case R.id.tab_atc:
                this.atcFragment.refreshOnce();
                return;
            default:
                return;
        }
    }

    @Override
    public void onEvent(int event, Object args) {
        // The base handler runs first. Event 35 opens the refresh time setting, while events 160
        // and 233 carry a JSONArray of markets or platforms and are ignored when it is null.
        super.onEvent(event, args);
        switch (event) {
            case 35:
                showDialog(new RefreshTimeSettingPage());
                break;
            case 160:
                if (args != null) {
                    CustomMarketFragment fragment = new CustomMarketFragment();
                    fragment.setMarkets((JSONArray) args);
                    showDialog(fragment);
                }
                break;
            case 233:
                if (args != null) {
                    CustomPlatformFragment platformFragment = new CustomPlatformFragment();
                    platformFragment.setPlatforms((JSONArray) args);
                    showDialog(platformFragment);
                }
                break;
            default:
        }
    }

    @Override
    protected void onViewClick(View target) {
        super.onViewClick(target);
        switch (target.getId()) {
            case R.id.button_set:
                QuotationSetPopup popup = new QuotationSetPopup();
                popup.setListener(new PageActionForwarder(this));
                popup.setAnchorView(getView2(R.id.page_title));
                popup.show(getChildFragmentManager(), null);
                break;
            case R.id.button_refresh:
                // The refresh button does not load anything here; it only emits event 194.
                emitEvent(194);
                break;
            default:
        }
    }

    @Override
    public void onLoadStart() {
        if (SettingsProvider.getSettings().getRefreshTime() == -1) {
            startRefreshAnimation();
        }
    }

    /**
     * Switches the refresh area to the countdown number and writes count in a fixed-width digital
     * font. Each show or hide step is guarded, so later calls only change the text and the font.
     */
    public void showRefreshCount(int count) {
        stopRefreshAnimation();
        if (isVisible(R.id.refresh_progress)) {
            setInvisible(R.id.refresh_progress);
        }
        if (!isVisible(R.id.text_refresh_count)) {
            show2(R.id.text_refresh_count);
        }
        if (!isVisible(R.id.refresh_content_container)) {
            setInvisible(R.id.button_refresh);
            setInvisible(R.id.text_refresh_word);
            show2(R.id.refresh_content_container);
        }
        setText2(R.id.text_refresh_count, "" + count);
        setTypefaceByIds("fonts/digital_7_mono.ttf", R.id.text_refresh_count);
    }

    @Override
    protected void onPrepare() {
        setClickListeners(R.id.button_set, R.id.button_refresh);
        // The adapter and its four fragments are created only once. If onPrepare runs again, the
        // same four fragment instances are put into the new pager.
        if (this.pagerAdapter == null) {
            FragmentListAdapter adapter = new FragmentListAdapter(getChildFragmentManager());
            adapter.addFragments(this.zixunFragment, this.btcFragment, this.ltcFragment, this.atcFragment);
            this.pagerAdapter = adapter;
        }
        // Gives the pages types 1 to 4, in the same order they were added to the adapter.
        initTabs();
        this.pager = (ViewPager) getView2(R.id.tab_content_view_pager);
        this.pager.setOffscreenPageLimit(offscreenLimit);
        this.pager.setAdapter(this.pagerAdapter);
        this.zixunFragment.setCompact(true);
        this.zixunFragment.setSymbol("zixun");
        this.btcFragment.setSymbol("btc");
        this.ltcFragment.setSymbol("ltc");
        // Each price page reports its load start and end back to this page, which drives the
        // refresh spin through onLoadStart and onLoadEnd.
        this.zixunFragment.setLoadingHandler(this);
        this.btcFragment.setLoadingHandler(this);
        this.ltcFragment.setLoadingHandler(this);
        this.atcFragment.setListener(this);
        this.tabPagerSync.setViewPager(this.pager);
        this.tabPagerSync.bindRadioGroup((RadioGroup) getView2(R.id.quotation_tab_list));
        this.tabPagerSync.setSelectionListener(this);
        // Pivot type 1 is RELATIVE_TO_SELF, so with 0.5 the button turns about its own centre,
        // making two full turns per 1200 ms cycle.
        this.refreshAnimation = new RotateAnimation(0.0f, 720.0f, 1, 0.5f, 1, 0.5f);
        this.refreshAnimation.setInterpolator(this.interpolator);
        this.refreshAnimation.setDuration((long) this.refreshDuration);
        // Repeat count -1 is INFINITE and mode 1 is RESTART, so the spin runs until
        // stopRefreshAnimation clears it.
        this.refreshAnimation.setRepeatCount(-1);
        this.refreshAnimation.setRepeatMode(1);
        this.refreshButton = (ImageButton) getView2(R.id.button_refresh);
        this.refreshButton.setImageDrawable(getThemeDrawable(R.attr.ic_info_loading));
        this.refreshButton.setScaleType(ImageView.ScaleType.CENTER);
        selectSavedTab();
    }

    /**
     * errorCode becomes the dialog's message type. A fresh dialog is made on each call, so the
     * field always points at the latest one.
     */
    public void openSubPage(int errorCode) {
        this.progressFragment = new LoadingDialog();
        this.progressFragment.setMessageType(errorCode);
        showDialog(this.progressFragment);
    }

    public void showRefreshButton() {
        setInvisible(R.id.refresh_content_container);
        show2(R.id.button_refresh);
        show2(R.id.text_refresh_word);
    }

    public void showCountView() {
        // Shows the saved refresh time as the starting countdown number, and stops any spin.
        setText2(R.id.text_refresh_count, "" + SettingsProvider.getSettings().getRefreshTime());
        setTypefaceByIds("fonts/digital_7_mono.ttf", R.id.text_refresh_count);
        setInvisible(R.id.refresh_progress);
        setInvisible(R.id.button_refresh);
        setInvisible(R.id.text_refresh_word);
        show2(R.id.refresh_content_container);
        show2(R.id.text_refresh_count);
        stopRefreshAnimation();
    }

    public void showRefreshProgress() {
        show2(R.id.refresh_content_container);
        setInvisible(R.id.text_refresh_count);
        setInvisible(R.id.button_refresh);
        setInvisible(R.id.text_refresh_word);
        show2(R.id.refresh_progress);
    }

    public void hideNetworkTip() {
        setGone(R.id.network_tip);
    }

    public void showNetworkTip() {
        show2(R.id.network_tip);
    }

    public void hideSubPage() {
        this.progressFragment.dismiss();
    }

    /**
     * Both animation methods do nothing before onPrepare has found the button.
     */
    public void startRefreshAnimation() {
        if (this.refreshButton != null) {
            this.refreshButton.startAnimation(this.refreshAnimation);
        }
    }

    @SuppressLint({"NewApi"})
    public void stopRefreshAnimation() {
        if (this.refreshButton != null) {
            this.refreshButton.clearAnimation();
        }
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Subclasses may override this to assign other types. It runs in onPrepare before the pager
     * gets its adapter.
     */
    protected void initTabs() {
        this.zixunFragment.setType(1);
        this.btcFragment.setType(2);
        this.ltcFragment.setType(3);
        this.atcFragment.setType(4);
    }
}
