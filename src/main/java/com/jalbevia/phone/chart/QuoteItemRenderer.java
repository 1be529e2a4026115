/*
 * Fills one row of the price list from the JSON quote at its position, taken from the owning
 * QuoteListAdapter. onPositionBound chooses the labels for the coin and platform columns from the
 * item's tag and from the owner fragment's uppercaseSymbol and currencyMode flags. It then copies
 * bid, ask, high, low and volume, and hands off to bindChange and bindPrices. The alert icon
 * reflects the item's alert flag and gets a click listener bound to this item.
 */
package com.jalbevia.phone.chart;

import android.widget.ImageView;
import android.widget.TextView;

import com.jalbevia.phone.R;
import com.jalbevia.phone.model.Currency;
import com.tordaza.page.ItemPage;
import com.tordaza.util.LocaleUtils;

import java.util.Locale;

import org.json.JSONObject;

class QuoteItemRenderer extends ItemPage {
    final QuoteListAdapter adapter;

    QuoteItemRenderer(QuoteListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Shows the CNY and USD prices with their currency symbols. It then uses priceStatus, set by
     * QuoteListFragment from the last USD price, to choose the arrow and the colour of the CNY
     * text. A missing priceStatus reads as 0 (no change), and values outside -1 to 1 leave the
     * arrow and colour untouched.
     */
    private void bindPrices(JSONObject item) {
        setText2(R.id.text_first_price, new StringBuilder(String.valueOf(Currency.CNY.getSymbol())).append(item.optString("price_cny")).toString());
        setText2(R.id.text_second_price, new StringBuilder(String.valueOf(Currency.USD.getSymbol())).append(item.optString("price_usd")).toString());
        switch (item.optInt("priceStatus")) {
            case -1:
                ((ImageView) getView2(R.id.ic_price_status)).setImageDrawable(getThemeDrawable(R.attr.ic_down_arrow));
                ((TextView) getView2(R.id.text_first_price)).setTextColor(getThemeColorOrZero(R.attr.color_price_down));
                return;
            case 0:
                ((ImageView) getView2(R.id.ic_price_status)).setImageDrawable(getThemeDrawable(R.attr.ic_invisible_arrow));
                ((TextView) getView2(R.id.text_first_price)).setTextColor(getThemeColorOrZero(R.attr.color_price_no_change));
                return;
            case 1:
                ((ImageView) getView2(R.id.ic_price_status)).setImageDrawable(getThemeDrawable(R.attr.ic_up_arrow));
                ((TextView) getView2(R.id.text_first_price)).setTextColor(getThemeColorOrZero(R.attr.color_price_up));
                return;
            default:
                return;
        }
    }

    private void bindChange(JSONObject item) {
        // optDouble yields NaN when the key is missing or not a number.
        double percent = item.optDouble("degree");
        // A rise gets an explicit plus sign, so 2.5 becomes "+2.5" followed by the percent string;
        // a fall already carries its minus sign.
        if (percent > 0.0d) {
            setText2(R.id.text_change, "+" + percent + getStringRes(R.string.percent));
        } else if (percent < 0.0d) {
            setText2(R.id.text_change, new StringBuilder(String.valueOf(percent)).append(getStringRes(R.string.percent)).toString());
        } else if (String.valueOf(percent).equals("NaN")) {
            setText2(R.id.text_change, "- -");
        } else {
            setText2(R.id.text_change, new StringBuilder(String.valueOf(percent)).append(getStringRes(R.string.percent)).toString());
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_price;
    }

    @Override
    protected void onPositionBound(int position) {
        JSONObject item = (JSONObject) this.adapter.getItem(position);
        // BTC and LTC rows show the market in the platform column. Other rows show the coin there,
        // prefixed by the show text in Chinese locales.
        if (item.optString("tag").equals("btc") || item.optString("tag").equals("ltc")) {
            // With uppercaseSymbol off, the coin column shows USD or CNY, and any currency id
            // other than USD's is shown as CNY.
            if (!this.adapter.owner.uppercaseSymbol) {
                if (item.optInt("currency") == Currency.USD.getId()) {
                    setText2(R.id.text_coin, Currency.USD.getCode());
                } else {
                    setText2(R.id.text_coin, Currency.CNY.getCode());
                }
            } else {
                setText2(R.id.text_coin, item.optString("show").toUpperCase(Locale.ENGLISH));
            }
            setText2(R.id.text_platform, item.optString(LocaleUtils.chooseByLocale("market_title", "market")));
        } else if (this.adapter.owner.currencyMode) {
            if (LocaleUtils.isChinese()) {
                setText2(R.id.text_platform, new StringBuilder(String.valueOf(item.optString(LocaleUtils.chooseByLocale("coin_title", "coin")))).append(item.optString("show")).toString());
            } else {
                setText2(R.id.text_platform, item.optString(LocaleUtils.chooseByLocale("coin_title", "coin")));
            }
            if (item.optInt("currency") == Currency.USD.getId()) {
                setText2(R.id.text_coin, Currency.USD.getCode());
            } else {
                setText2(R.id.text_coin, Currency.CNY.getCode());
            }
        } else {
            if (LocaleUtils.isChinese()) {
                setText2(R.id.text_platform, new StringBuilder(String.valueOf(item.optString(LocaleUtils.chooseByLocale("coin_title", "coin")))).append(item.optString("show")).toString());
            } else {
                setText2(R.id.text_platform, item.optString(LocaleUtils.chooseByLocale("coin_title", "coin")));
            }
            // Outside currency mode, the coin column shows the market name instead of a currency
            // code.
            setText2(R.id.text_coin, item.optString(LocaleUtils.chooseByLocale("market_title", "market")));
        }
        setText2(R.id.text_bid, item.optString("buy"));
        setText2(R.id.text_ask, item.optString("sell"));
        setText2(R.id.text_high, item.optString("hight"));
        setText2(R.id.text_low, item.optString("low"));
        setText2(R.id.text_total, item.optString("vol"));
        bindChange(item);
        bindPrices(item);
        ((ImageView) getView2(R.id.ic_alert_setting)).setSelected(item.optInt("alert") != 0);
        // The alert icon is selected for any non-zero alert value, and a missing key reads as 0.
        // Its click listener receives this renderer and the row's item.
        getView2(R.id.ic_alert_setting).setOnClickListener(new AlertClickListener(this, item));
    }
}
