/*
 * Renders one history alert row from a JSONObject: a title from the coin and market names, a
 * price-type label, a content sentence and the alert time. buildMessage picks the sentence. A
 * gap_type comparison message is checked first. Otherwise the type field selects a break through
 * the top or bottom (1), an area (2) or a percent (3) message. The comparison labels and decimal
 * conversion come from the fragment reached through owner.owner.
 */
package com.jalbevia.phone.chart;

import com.jalbevia.phone.R;
import com.jalbevia.phone.model.Currency;
import com.tordaza.page.ItemPage;
import com.tordaza.util.LocaleUtils;

import org.json.JSONObject;

class HistoryMessageItemRenderer extends ItemPage {
    final HistoryMessageAdapter owner;

    HistoryMessageItemRenderer(HistoryMessageAdapter owner) {
        super();
        this.owner = owner;
    }

    private final String buildMessage(JSONObject jsonObject) {
        // A null object gives an empty string, while an unknown type gives null below.
        if (jsonObject == null)
            return "";
        // The presence of gap_type takes precedence over type. A gap_type outside 1 to 4 gets -1
        // from getCompareLabelRes as its resource id.
        if (jsonObject.has("gap_type")) {
            // The Currency id is the message's currency value plus one, so currency 0 looks up id
            // 1. The same offset is used in every branch below.
            return formatString(owner.owner.getCompareLabelRes(jsonObject.optInt("gap_type")),
                    jsonObject.optString("market_title_cmp"),
                    jsonObject.optDouble("gap"),
                    Currency.fromId(jsonObject.optInt("currency") + 1).getSymbol(),
                    owner.owner.toDecimal(jsonObject.optDouble("ews_price")));
        }
        switch (jsonObject.optInt("type")) {
        case 1:
            // The bottom-break form is used when price_up is missing or not a number (optDouble
            // then returns NaN) or exactly 0. Otherwise the top-break form shows price_up.
            if (String.valueOf(jsonObject.optDouble("price_up")).equals("NaN") || jsonObject.optDouble("price_up") == 0) {
                return formatString(R.string.format_history_messages_break_bottom,
                        owner.owner.toDecimal(jsonObject.optDouble("ews_price")),
                        owner.owner.toDecimal(jsonObject.optDouble("price_down")),
                        Currency.fromId(jsonObject.optInt("currency") + 1).getSymbol());
            }
            return formatString(R.string.format_history_messages_break_top,
                    owner.owner.toDecimal(jsonObject.optDouble("ews_price")),
                    owner.owner.toDecimal(jsonObject.optDouble("price_up")),
                    Currency.fromId(jsonObject.optInt("currency") + 1).getSymbol());
        case 2:
            return formatString(R.string.format_history_messages_area,
                    jsonObject.optString("offset"),
                    owner.owner.toDecimal(jsonObject.optDouble("price")),
                    owner.owner.toDecimal(jsonObject.optDouble("ews_price")),
                    Currency.fromId(jsonObject.optInt("currency") + 1).getSymbol());
        case 3:
            return formatString(R.string.format_history_messages_percent,
                    jsonObject.optString("offset"),
                    owner.owner.toDecimal(jsonObject.optDouble("price")),
                    owner.owner.toDecimal(jsonObject.optDouble("ews_price")),
                    Currency.fromId(jsonObject.optInt("currency") + 1).getSymbol());
        default:
            return null;
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_history_message;
    }

    @Override
    protected void onPositionBound(int position) {
        JSONObject jsonObject = (JSONObject) owner.getItem(position);
        // optString returns an empty string for a missing key, which falls through to the
        // deal-price label below.
        String priceType = jsonObject.optString("price_type");
        String label = getStringRes(R.string.deal_price);
        setText2(R.id.text_history_message_title,
                formatString(R.string.format_history_messages_title,
                        jsonObject.optString(LocaleUtils.chooseByLocale("coin_title", "coin_title")),
                        jsonObject.optString(LocaleUtils.chooseByLocale("market_title", "market_title"))));
        setText2(R.id.text_history_message_price_type,
                formatString(R.string.format_price_type,
                        priceType.equals("buy") ? getStringRes(R.string.buy_one)
                                : priceType.equals("sell") ? getStringRes(R.string.sell_one) : label));
        // This may be null when the message has no gap_type and an unknown type.
        setText2(R.id.text_history_message_content, buildMessage(jsonObject));
        setText2(R.id.text_history_message_time, jsonObject.optString("ews_time"));
    }
}
