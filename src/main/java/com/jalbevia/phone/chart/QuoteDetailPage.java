/*
 * A detail screen for one coin on one market: a quote panel plus a four-page pager of fragments
 * built for that coin and market. Callers must supply the coin, market and currency through
 * setCoinMarket, and the first quote through setInitialData, before onPrepare. onPrepare picks the
 * decimal format, draws the Bundle quote and builds the pager. Later tickers arrive through
 * updateTicker, which keeps the object, compares its last price with the previous one for the
 * trend arrow and colour, and rebinds the quote fields. The alarm button raises event 176, which
 * onEvent turns into one of two price-alarm dialogs.
 */
package com.jalbevia.phone.chart;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.PriceAlarmSetPage;
import com.jalbevia.phone.exchangerate.PriceAlarmSingleDialog;
import com.jalbevia.phone.model.Currency;
import com.jalbevia.phone.pages.DepthFragment;
import com.jalbevia.phone.pages.DepthInfoFragment;
import com.jalbevia.phone.pages.ThemeKLineFragment;
import com.jalbevia.phone.pages.TradesFragment;
import com.jalbevia.phone.widget.BanViewPager;
import com.tordaza.prefs.pager.FragmentListAdapter;
import com.tordaza.prefs.BundlePrefs;
import com.tordaza.widget.RadioPagerSync;

import java.math.BigDecimal;

import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class QuoteDetailPage extends TitleBarPage
{
    /**
     * Defaults to the CNY id until setCoinMarket supplies a value.
     */
    private int currencyType = Currency.CNY.getId();
    private String coin = null;
    private String market = null;
    /**
     * String resource id used as the price format, chosen by coin in onPrepare.
     */
    private int decimalFormatRes;
    private FragmentListAdapter pagerAdapter = null;
    private RadioPagerSync tabSwitcher = new RadioPagerSync();
    /**
     * Last price from the previous ticker; it stays null until the first update, so the first
     * trend is flat.
     */
    private Double lastPrice = null;
    /**
     * 1 for a rise, -1 for a fall, 0 for unchanged or unknown; read by bindLastPrice.
     */
    private int priceTrend = 0;
    /**
     * Most recent ticker; it starts empty, so the optString reads in onEvent give empty strings
     * before any update.
     */
    private JSONObject ticker = new JSONObject();
    /**
     * Upper-cased pair text from the "show" state entry, appended to the market title for alarms
     * on coins other than btc and ltc.
     */
    private String pairLabel = null;
    BanViewPager viewPager;
    private Bundle arguments;
    DepthInfoFragment tickerData;
    TradesFragment klineData;
    DepthFragment depthMarket;
    boolean depthPending = true;

    private static int pageLimit = 5;

    private BigDecimal toBigDecimal(Double d)
    {
        // new BigDecimal("NaN") throws, so NaN (e.g. from optDouble on a missing key) becomes 0.
        // Other values go through their short string form, so 1.1 stays exactly 1.1.
        if (!String.valueOf(d).equals("NaN"))
        {
            return new BigDecimal(String.valueOf(d));
        }
        else
        {
            return new BigDecimal(0);
        }
    }

    private void setDynamicData(JSONObject object)
    {
        if (object != null)
        {
            double last = object.optDouble("last");
            // 与上一次的最新价比较，记录涨跌方向
            priceTrend = 0;

            // Example: a previous 10.5 and a new 10.2 give -1, while a new 10.8 gives 1. NaN on
            // either side fails both comparisons and leaves 0.
            if (lastPrice != null)
            {
                if (lastPrice > last)
                {
                    priceTrend = -1;
                }
                else if (lastPrice < last)
                {
                    priceTrend = 1;
                }
            }

            // Stored even when NaN, which keeps the next trend at 0 as well.
            lastPrice = last;
        }
    }

    /**
     * 从传入的Bundle中读取行情数据并显示
     */
    private void showQuote()
    {
        // Without setInitialData these fields stay empty until the first ticker. Each string key
        // read here must hold numeric text, since new BigDecimal rejects anything else.
        if (arguments != null)
        {
            setText2(R.id.details_vol_text, "" + new BigDecimal(arguments.getString("vol")));
            setText2(R.id.buy_price_text, formatString(decimalFormatRes, new BigDecimal(arguments.getString("buy"))));
            setText2(R.id.sell_price_text, formatString(decimalFormatRes, new BigDecimal(arguments.getString("sell"))));
            setText2(R.id.high_price_text, formatString(decimalFormatRes, new BigDecimal(arguments.getString("hight"))));
            setText2(R.id.low_price_text, formatString(decimalFormatRes, new BigDecimal(arguments.getString("low"))));

            // Any currency id other than CNY gets the USD symbol.
            String br = arguments.getInt("currency") == Currency.CNY.getId() ? Currency.CNY.getSymbol() : Currency.USD.getSymbol();
            setText2(R.id.details_lastest_price_text, br + formatString(decimalFormatRes, new BigDecimal(arguments.getString("last"))));

            double degree = arguments.getDouble("degree");

            // Positive changes get an explicit plus, e.g. 2.5 shows "+2.5" followed by the percent
            // string; negatives carry their own minus.
            if (degree > 0)
            {
                setText2(R.id.details_change_text, "+" + degree + getStringRes(R.string.percent));
            }
            else if (degree < 0)
            {
                setText2(R.id.details_change_text, degree + getStringRes(R.string.percent));
            }
            else
            {
                // NaN shows "- -"; a real zero shows "0.0" plus the percent string.
                if (String.valueOf(degree).equals("NaN"))
                {
                    setText2(R.id.details_change_text, "- -");
                }
                else
                {
                    setText2(R.id.details_change_text, degree + getStringRes(R.string.percent));
                }
            }
        }
    }

    private void bindData(JSONObject object)
    {
        // The latest price is drawn first using priceTrend, which updateTicker sets before calling
        // this method.
        bindLastPrice(object);

        // A positive alert count marks the alarm button as selected.
        boolean isAlerted = object.optInt("alert") > 0;
        ImageView alarmButton = (ImageView) getView2(R.id.alarm_clock_button);
        alarmButton.setSelected(isAlerted);

        // The change is close minus open; e.g. open 100 and close 102.5 give 2.5, shown with a
        // leading plus, while a negative change keeps its own sign.
        Double priceChange = object.optDouble("close") - object.optDouble("open");
        setText2(R.id.details_change_price_text, priceChange > 0 ? "+" + formatString(decimalFormatRes, toBigDecimal(priceChange)) : formatString(decimalFormatRes, toBigDecimal(priceChange)));

        double degree = object.optDouble("degree");

        if (degree > 0)
        {
            setText2(R.id.details_change_text, "+" + degree + getStringRes(R.string.percent));
        }
        else if (degree < 0)
        {
            setText2(R.id.details_change_text, degree + getStringRes(R.string.percent));
        }
        else
        {
            if (String.valueOf(degree).equals("NaN"))
            {
                setText2(R.id.details_change_text, "- -");
            }
            else
            {
                setText2(R.id.details_change_text, degree + getStringRes(R.string.percent));
            }
        }

        setText2(R.id.details_vol_text, "" + toBigDecimal(object.optDouble("vol")));
        setText2(R.id.open_price_text, formatString(decimalFormatRes, toBigDecimal(object.optDouble("open"))));
        setText2(R.id.close_price_text, formatString(decimalFormatRes, toBigDecimal(object.optDouble("close"))));
        setText2(R.id.buy_price_text, formatString(decimalFormatRes, toBigDecimal(object.optDouble("buy"))));
        setText2(R.id.sell_price_text, formatString(decimalFormatRes, toBigDecimal(object.optDouble("sell"))));
        setText2(R.id.high_price_text, formatString(decimalFormatRes, toBigDecimal(object.optDouble("hight"))));
        setText2(R.id.low_price_text, formatString(decimalFormatRes, toBigDecimal(object.optDouble("low"))));
    }

    private void bindLastPrice(JSONObject object)
    {
        TextView priceView = (TextView) getView2(R.id.details_lastest_price_text);

        // The currency comes from the ticker object, not from the currencyType field.
        String br = object.optInt("currency") == Currency.CNY.getId() ? Currency.CNY.getSymbol() : Currency.USD.getSymbol();

        setText2(R.id.details_lastest_price_text, br + formatString(decimalFormatRes, toBigDecimal(object.optDouble("last"))));
        setCompoundDrawablePadding(R.id.details_lastest_price_text, 5);

        switch (priceTrend)
        {
        case 1:
            setCompoundDrawables(R.id.details_lastest_price_text, 4, getThemeDrawable(R.attr.ic_up_arrow_big));
            priceView.setTextColor(getThemeColorOrZero(R.attr.color_price_up));
            break;

        // The unchanged case still sets a drawable, ic_invisible_arrow, so the price text keeps
        // the same compound layout as in the other two states.
        case 0:
            setCompoundDrawablesRes(R.id.details_lastest_price_text, 4, R.drawable.ic_invisible_arrow);
            priceView.setTextColor(getThemeColorOrZero(R.attr.color_price_no_change));
            break;
        case -1:
            setCompoundDrawables(R.id.details_lastest_price_text, 4, getThemeDrawable(R.attr.ic_down_arrow_big));
            priceView.setTextColor(getThemeColorOrZero(R.attr.color_price_down));
            break;
        }
    }

    public void setCountdown(int countdown)
    {
        // For example, 5 shows "(5)"; any negative value shows "(-)".
        if (countdown >= 0)
        {
            setText2(R.id.details_title_time, "(" + countdown + ")");
        }
        else
        {
            setText2(R.id.details_title_time, "(-)");
        }
    }

    @Override
    public void onEvent(int event, Object data)
    {
        super.onEvent(event, data);

        switch (event)
        {
            // 打开价格提醒设置
            case 176:
                Bundle bundle = new Bundle();

                // btc and ltc entries use the platform name alone; other coins also get pairLabel
                // set by onDataLoaded.
                if (ticker.optString("coin").contains("btc") || ticker.optString("coin").contains("ltc"))
                {
                    bundle.putString("market_title", getText(R.id.details_platform_name_text));
                }
                else
                {
                    bundle.putString("market_title", getText(R.id.details_platform_name_text) + pairLabel);
                }

                // The degree is copied from the displayed change text, so it carries the sign and
                // percent text, or "- -".
                bundle.putString("degree", getText(R.id.details_change_text));
                bundle.putString("last", ticker.optString("last"));
                bundle.putString("currency", ticker.optString("currency"));
                bundle.putString("market", ticker.optString("market"));
                bundle.putString("coin", ticker.optString("coin"));

                // btc and ltc open PriceAlarmSetPage and other coins open PriceAlarmSingleDialog,
                // both with the same bundle.
                if (coin.contains("btc") || coin.contains("ltc"))
                {
                    PriceAlarmSetPage setPage = new PriceAlarmSetPage();
                    setPage.setArguments(bundle);
                    showDialog(setPage);
                }
                else
                {
                    PriceAlarmSingleDialog dialogPage = new PriceAlarmSingleDialog();
                    dialogPage.setArguments(bundle);
                    showDialog(dialogPage);
                }

                break;
        }
    }

    public void setInitialData(Bundle bundle)
    {
        // Stored as passed and read by showQuote during onPrepare.
        this.arguments = bundle;
    }

    @Override
    protected void onViewClick(View view)
    {
        super.onViewClick(view);

        switch (view.getId())
        {
            case R.id.alarm_clock_button:
                emitEvent(176);
                break;
            case R.id.button_back:
                emitEvent(48);
                break;
        }
    }

    @Override
    protected void onDataLoaded(BundlePrefs state)
    {
        String marketLabel = null;
        if (state.containsKey("market_title"))
        {
            // The market title is kept so the coin_title and show branches below can reuse it.
            setText2(R.id.details_platform_name_text, state.getString());
            marketLabel = state.getString();
        }

        if (state.containsKey("coin_title"))
        {
            String coinLabel = state.getString();

            // A coin_title entry overrides the platform name: btc and ltc fall back to the market
            // title, and other coins show the coin title.
            if (coin.contains("btc") || coin.contains("ltc"))
            {
                setText2(R.id.details_platform_name_text, marketLabel);
            }
            else
            {
                setText2(R.id.details_platform_name_text, coinLabel);
            }
        }

        if (state.containsKey("show"))
        {
            pairLabel = state.getString().toUpperCase();
            setText2(R.id.details_title_text, marketLabel + " - " + pairLabel + " ");
        }
    }

    /**
     * Must run before onPrepare, which calls coin.contains and builds the fragments from these
     * values.
     */
    public void setCoinMarket(String coin, String market, int currencyType, String coinTitle)
    {
        this.coin = coin;
        this.market = market;
        this.currencyType = currencyType;
    }

    @Override
    protected void onPrepare()
    {
        super.onPrepare();

        // btc and ltc use two decimals and every other coin five; this first assignment is
        // overwritten by the branch below.
        decimalFormatRes = R.string.format_two_decimals;
        if (coin.contains("btc") || coin.contains("ltc"))
        {
            decimalFormatRes = R.string.format_two_decimals;
        }
        else
        {
            decimalFormatRes = R.string.format_five_decimals;
        }

        // The Bundle quote is drawn before the pager is built, so the screen shows values before
        // the first ticker.
        showQuote();

        ThemeKLineFragment kLineFragment = ThemeKLineFragment.newInstance(coin, market, currencyType);

        tickerData = DepthInfoFragment.newInstance(coin, market);
        klineData = TradesFragment.newInstance(coin, market);
        depthMarket = DepthFragment.newInstance(coin, market, currencyType);

        // Built once; later onPrepare calls keep the original fragments in the pager.
        if (pagerAdapter == null)
        {
            FragmentListAdapter adapter = new FragmentListAdapter(getFragmentManager());

            adapter.addFragments(kLineFragment, tickerData, klineData, depthMarket);
            pagerAdapter = adapter;
        }

        viewPager = (BanViewPager) getView2(R.id.quotation_details_view_pager);
        // A limit of 5 is above the four pages, so no page is destroyed while swiping.
        viewPager.setOffscreenPageLimit(pageLimit);
        viewPager.setAdapter(pagerAdapter);

        tabSwitcher.setViewPager(viewPager);
        tabSwitcher.bindRadioGroup((RadioGroup) getView2(R.id.radio_group_details_tab_list));
        tabSwitcher.setSelectionListener(new DepthTabListener(this));
        setClickListeners(R.id.alarm_clock_button, R.id.button_landscape, R.id.button_back);
    }

    public final void updateTicker(JSONObject object)
    {
        if (object != null)
        {
            // The ticker is kept for onEvent, and the trend is updated before bindData so the
            // arrow matches this price.
            ticker = object;
            setDynamicData(object);
            bindData(object);
        }
    }
}
