/*
 * Runs the portrait chart page. setup stores the symbol, market and currency, finds the Chart
 * view, pushes the saved time, MA and indicator settings into the shared ChartConfig, picks a data
 * source name and labels the four option buttons. Each option button opens a popup grid backed by
 * one of four adapters, and its item-click and dismiss listeners get this page and the anchor
 * button. The buttons, popups, chart config and the theme chosen in inflateContextView all share
 * the settings read through SettingsProvider. chartView is assigned only in setup, so setup must
 * run before setDataSource or a chart update.
 */
package com.jalbevia.phone.chart;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.jalbevia.phone.R;
import com.jalbevia.phone.model.Currency;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.trader.chart.Chart;
import com.jalbevia.trader.chart.ChartConfig;
import com.jalbevia.trader.model.ChartData;
import com.jalbevia.trader.model.TimeLabels;
import com.jalbevia.trader.util.Dimens;
import com.tordaza.page.Page;

/**
 * 竖版
 */
public class ChartPage extends Page {
    /**
     * Static label maps keyed by the integer types kept in settings. maTypes fills ids 0, 1 and 2
     * through MaTypeMap, and setup passes the looked-up string straight to ChartConfig.
     */
    public static final SparseArray maTypes = new MaTypeMap();
    public static final SparseArray macdTypes = new IndicatorNames();
    public static final SparseArray colorTypes = new ColorThemeNames();
    private Chart chartView;
    private ThemeAdapter timeAdapter;
    private IndicatorAdapter maAdapter;
    private PeriodAdapter macdAdapter;
    private TimeAdapter colorAdapter;
    /**
     * Currency id sent with the landscape intent. It holds the CNY id until setup replaces it.
     */
    private int currency;
    /**
     * symbol and market are package-visible and are read when the landscape intent is built.
     */
    String market;
    String symbol;

    public ChartPage() {
        // The adapters are made once here and reused by every popup this page opens.
        timeAdapter = new ThemeAdapter(this);
        maAdapter = new IndicatorAdapter(this);
        macdAdapter = new PeriodAdapter(this);
        colorAdapter = new TimeAdapter(this);
        currency = Currency.CNY.getId();
    }

    /**
     * Builds the chart's data source name from a prefix chosen by the stored time type, then the
     * symbol, then the market. For example, type 10 with symbol "abc" and market "m" gives
     * "ds2abcm". Types 0 and -1 share "ds13". Any unlisted type falls back to "ds4", the same as
     * type 2, which is also the stored default.
     */
    String buildDataSourceName(String symbol, String market) {
        String dataSourceName;
        switch (SettingsProvider.getSettings().getChartTimeType()) {
            case 0:
                dataSourceName = "ds13" + symbol + market;
                break;
            case 3:
                dataSourceName = "ds1" + symbol + market;
                break;
            case 10:
                dataSourceName = "ds2" + symbol + market;
                break;
            case 9:
                dataSourceName = "ds3" + symbol + market;
                break;
            case 2:
                dataSourceName = "ds4" + symbol + market;
                break;
            case 1:
                dataSourceName = "ds5" + symbol + market;
                break;
            case 4:
                dataSourceName = "ds6" + symbol + market;
                break;
            case 7:
                dataSourceName = "ds7" + symbol + market;
                break;
            case 11:
                dataSourceName = "ds8" + symbol + market;
                break;
            case 12:
                dataSourceName = "ds9" + symbol + market;
                break;
            case 13:
                dataSourceName = "ds10" + symbol + market;
                break;
            case 14:
                dataSourceName = "ds11" + symbol + market;
                break;
            case 15:
                dataSourceName = "ds12" + symbol + market;
                break;
            case -1:
                dataSourceName = "ds13" + symbol + market;
                break;
            default:
                dataSourceName = "ds4" + symbol + market;
                break;
        }
        return dataSourceName;
    }

    /**
     * Saves the time type and pushes it into ChartConfig as the interval. setup calls it with the
     * value already stored, so the config matches settings at start.
     */
    void applyTimeType(int type) {
        SettingsProvider.getSettings().setChartTimeType(type);
        ChartConfig.getInstance().setInterval(type);
    }

    /**
     * Shared display step for all four popups: it lets them close on an outside touch, opens them
     * relative to the anchor, then marks only the anchor button as selected.
     */
    private void showPopup(final PopupWindow popup, final View view) {
        // On older platform versions PopupWindow needs a background before outside touches dismiss
        // it, so an empty drawable is supplied.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        // shift the popup up so it opens above the anchor
        float offset = 4 * view.getHeight() + Dimens.applyDimension(TypedValue.COMPLEX_UNIT_PX, 2.0F);
        popup.showAsDropDown(view, 0, (int) -offset);
        updateButtonSelection(view);
    }

    /**
     * Needs chartView, which stays null until setup has run.
     */
    void setDataSource(String dataSourceName) {
        chartView.setCurrentDataSource(dataSourceName);
    }

    /**
     * Re-reads all four stored types so each button label matches settings.
     */
    private void refreshButtons() {
        refreshTimeButton();
        refreshMaButton();
        refreshMacdButton();
        refreshColorButton();
    }

    /**
     * Sets the chart's main type by the label string taken from maTypes.
     */
    void applyMaType(String type) {
        ChartConfig.getInstance().setMainType(type);
    }

    void applyMacdType(String type) {
        ChartConfig.getInstance().setIndicatorType(type);
    }

    final void refreshTimeButton() {
        Button button = (Button) getView2(R.id.button_time);
        // The label comes from TimeLabels.labelsById keyed by the stored time type, the same
        // lookup the time grid uses to pick its selected row.
        String label = TimeLabels.labelsById.get(SettingsProvider.getSettings().getChartTimeType());
        button.setText(label);
    }

    /**
     * Builds a new popup on each click, sized to wrap its content and focusable, so it takes touch
     * focus until dismissed. The grid reuses timeAdapter.
     */
    private void showTimePopup(View view) {
        View popupView = LayoutInflater.from(getContext()).inflate(
                R.layout.popup_window_time, null);
        final PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final GridView gridView = (GridView) popupView
                .findViewById(R.id.gridview_chart_time);
        gridView.setAdapter(timeAdapter);
        gridView.setOnItemClickListener(new ThemeItemClickListener(this,
                popup, view));
        popup.setOnDismissListener(new ThemeDismissListener(this, view));
        showPopup(popup, view);

    }

    final void refreshMaButton() {
        Button button = (Button) getView2(R.id.button_ma);
        int type = SettingsProvider.getSettings().getChartMaType();
        // Stored types 0 and 1 show their own label. Type 2 (the default) and higher show the
        // fixed generic label, not the map entry.
        String text = type < 2 ? (String) maTypes.get(type)
                : "均线";
        button.setText(text);
    }

    private void showMaPopup(View view) {
        View popupView = LayoutInflater.from(getContext()).inflate(
                R.layout.popup_window_chart_time_vertical, null);
        // Unlike the time popup, this one is as wide as its anchor button. It shares one layout
        // and grid id with the MACD and color popups.
        final PopupWindow popup = new PopupWindow(popupView, view.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final GridView gridView = (GridView) popupView.findViewById(R.id.gridview_chart_time);
        gridView.setAdapter(maAdapter);
        gridView.setOnItemClickListener(new IndicatorItemClickListener(this, popup, view));
        popup.setOnDismissListener(new IndicatorDismissListener(this, view));
        showPopup(popup, view);
    }

    final void refreshMacdButton() {
        Button button = (Button) getView2(R.id.button_macd);
        int type = SettingsProvider.getSettings().getChartMacdType();
        // Same rule as the MA button: only types below 2 use the map label.
        String text = type < 2 ? (String) macdTypes.get(type)
                : "指标";
        button.setText(text);
    }

    private void showMacdPopup(View view) {
        View popupView = LayoutInflater.from(getContext()).inflate(
                R.layout.popup_window_chart_time_vertical, null);
        final PopupWindow popup = new PopupWindow(popupView, view.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final GridView gridView = (GridView) popupView
                .findViewById(R.id.gridview_chart_time);
        gridView.setAdapter(macdAdapter);
        gridView.setOnItemClickListener(new PeriodItemClickListener(this,
                popup, view));
        popup.setOnDismissListener(new PeriodDismissListener(this, view));
        showPopup(popup, view);
    }

    private void refreshColorButton() {
        Button button = (Button) getView2(R.id.button_color);
        int type = SettingsProvider.getSettings().getChartColorType();
        String text = type < 2 ? (String) colorTypes.get(type)
                : "色调";
        button.setText(text);
    }

    /**
     * Same anchor-width pattern as the MA and MACD popups, with the color adapter and its own
     * listeners.
     */
    private void showColorPopup(View view) {
        View popupView = LayoutInflater.from(getContext()).inflate(
                R.layout.popup_window_chart_time_vertical, null);
        final PopupWindow popup = new PopupWindow(popupView, view.getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final GridView gridView = (GridView) popupView
                .findViewById(R.id.gridview_chart_time);
        gridView.setAdapter(colorAdapter);
        gridView.setOnItemClickListener(new PopupItemClickListener(this, popup, view));
        popup.setOnDismissListener(new ChartDismissListener(this, view));
        showPopup(popup, view);
    }

    /**
     * 更新按钮的选中状态，根据点击的那个按钮，选中该按钮，取消其他3个按钮的选中状态
     */
    private void updateButtonSelection(View view) {
        Button btnTime = (Button) getView2(R.id.button_time);
        Button btnMa = (Button) getView2(R.id.button_ma);
        Button btnMacd = (Button) getView2(R.id.button_macd);
        Button btnColor = (Button) getView2(R.id.button_color);
        switch (view.getId()) {
            case R.id.button_time:
                btnTime.setSelected(true);
                btnMa.setSelected(false);
                btnMacd.setSelected(false);
                btnColor.setSelected(false);
                break;
            case R.id.button_ma:
                btnTime.setSelected(false);
                btnMa.setSelected(true);
                btnMacd.setSelected(false);
                btnColor.setSelected(false);
                break;
            case R.id.button_macd:
                btnTime.setSelected(false);
                btnMa.setSelected(false);
                btnMacd.setSelected(true);
                btnColor.setSelected(false);
                break;
            case R.id.button_color:
                btnTime.setSelected(false);
                btnMa.setSelected(false);
                btnMacd.setSelected(false);
                btnColor.setSelected(true);
                break;
            // Any other id leaves every button's selection unchanged.
            default:
                break;
        }
    }

    // Begin Overridden

    @Override
    public View inflateContextView(Context context, int contextPos) {
        // The base call runs before the null check, so it still happens when no context is given.
        super.inflateContextView(context, contextPos);
        if (context == null) return null;

        int themeId;
        // Color types 0 and 1 force the light or dark theme. Any other value, including the stored
        // default 2, follows the app-wide theme.
        if (SettingsProvider.getSettings().getChartColorType() == 0) {
            themeId = R.style.Theme_App_Light;
        } else if (SettingsProvider.getSettings().getChartColorType() == 1) {
            themeId = R.style.Theme_App_Dark;
        } else {
            themeId = app.theme.ThemeManager.getCurrentThemeId(getContext());
        }

        Context themed = new ContextThemeWrapper(getContext(), themeId);
        // The inflater is cloned into the themed context so that theme attributes in the layout
        // resolve against the chosen theme, not the plain context.
        View rootView = LayoutInflater.from(getContext()).cloneInContext(themed).inflate(R.layout.page_chart_portrait, null);
        onViewAttached(rootView);
        bindView(rootView);
        return rootView;
    }

    public Chart getChart() {
        return chartView;
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.button_time:
                showTimePopup(view);
                break;
            case R.id.button_ma:
                showMaPopup(view);
                break;
            case R.id.button_macd:
                showMacdPopup(view);
                break;
            case R.id.button_color:
                showColorPopup(view);
                break;
            case R.id.button_web_k_line:
                emitEvent(208);
                break;
            case R.id.button_landscape:
                // Opens the landscape chart through an implicit intent action. It passes the
                // symbol, market and currency that setup stored, under the keys coin, market and
                // currency.
                Intent intent = new Intent("com.jalbevia.phone.CHART_LAND_SPACE").
                        putExtra("coin", symbol).
                        putExtra("market", market).
                        putExtra("currency", currency);
                getContext().startActivity(intent);
                break;
        }
    }

    public void updateData(ChartData data) {
        // Updates are dropped while the page is not ready. Data that arrives early is not kept for
        // later.
        if (isReady())
            getChart().setDataSet(data);
    }

    /**
     * Order matters: fields first, then the chart view, then config from settings, then the data
     * source name (which reads the stored time type again), and finally the labels.
     */
    public void setup(String symbol, String market, int currency) {
        this.symbol = symbol;
        this.market = market;
        this.currency = currency;

        chartView = (Chart)getView2(R.id.chart);

        applyTimeType(SettingsProvider.getSettings().getChartTimeType());
        // The looked-up label is passed as is, so stored type 2 sends the third MaTypeMap entry to
        // ChartConfig.
        applyMaType((String) maTypes.get(SettingsProvider.getSettings().getChartMaType()));
        applyMacdType((String) macdTypes.get(SettingsProvider.getSettings().getChartMacdType()));
        setDataSource(buildDataSourceName(symbol, market));

        refreshButtons();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Registers exactly the six ids that onViewClick switches on.
        setClickListeners(R.id.button_time, R.id.button_ma, R.id.button_macd,
                R.id.button_landscape, R.id.button_color,
                R.id.button_web_k_line);
    }
}
