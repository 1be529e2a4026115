/*
 * Turns a price-alert push payload into display strings: a title built from coin, market and price
 * type, and short notification or longer dialog texts for single-market and multi-market alerts.
 * Each text method picks a format resource from the payload's "type" through a private selector. A
 * selector result of -1 makes the method return null. Otherwise the format is filled with the
 * current price, the threshold or comparison market, the currency symbol and the offset or gap.
 * buildTitle also writes the price type into the shared settings.
 */
package com.jalbevia.phone.push;

import android.content.Context;

import com.jalbevia.phone.R;
import com.jalbevia.phone.model.Currency;
import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.util.LocaleUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

public class AlertMessages
{

	/**
	 * Notification text for a single-market alert; a null context, null data or an unrecognised
	 * type all give null.
	 */
	public static final String alertMessage(Context context, JSONObject data)
	{
		if (context == null || data == null)
		{
			return null;
		}
		int resId = alertResId(data);
		if (resId != -1)
		{
			// The payload's currency number is shifted by one before lookup, so "currency" 0
			// resolves Currency id 1; new BigDecimal throws NumberFormatException if "current" is
			// missing or not numeric.
			return context.getString(resId, new BigDecimal(data.optString("current")), new BigDecimal(String.valueOf(thresholdPrice(data))),
					Currency.fromId(data.optInt("currency") + 1).getSymbol(), data.optDouble("offset"));
		}
		return null;
	}

	public static final String buildTitle(JSONObject customData)
	{
		// LocaleUtils.chooseByLocale picks between the "_cn" and "_en" variants of each key.
		String coin = customData.optString(LocaleUtils.chooseByLocale("coin_cn", "coin_en"));
		String market = customData.optString(LocaleUtils.chooseByLocale("market_cn", "market_en"));
		String priceType = customData.optString("price_type");
		// The raw price type is stored in settings before it is replaced by its display label
		// below; an absent "price_type" stores an empty string.
		SettingsProvider.getSettings().setPriceType("");
		SettingsProvider.getSettings().setPriceType(priceType);
		// "buy" and "sell" map to the Chinese labels for the best bid and best ask, and anything
		// else, including a missing value, gets the label for the last traded price.
		if (priceType.equals("buy"))
		{
			priceType = "买一价";
		}
		else if (priceType.equals("sell"))
		{
			priceType = "卖一价";
		}
		else
		{
			priceType = "成交价";
		}
		// Example: coin "BTC", market "X" and price type "sell" give "BTC-X-卖一价".
		return new StringBuilder(coin).append("-").append(market).append("-").append(priceType).toString();
	}

	/**
	 * Dialog-text counterpart of alertResId: it makes the same decisions but uses the dialog
	 * format set.
	 */
	private static final int alertDialogResId(JSONObject data)
	{
		int resId = -1;
		// A missing or unknown "type" leaves -1, which callers turn into a null message.
		switch (data.optInt("type"))
		{
		case 1:
			// Type 1 is a breakthrough alert; when "price_up" is absent it reads as the -1
			// default, so the alert is taken to be set on "price_down" and the downward text is
			// used.
			resId = (data.optDouble("price_up", -1.0D) == -1.0D ? R.string.format_alert_dialog_msg_break_down : R.string.format_alert_dialog_msg_break_up);
			break;
		case 2:
			// Type 2 compares against a fixed offset: price 100 and offset 5 give a line of 105,
			// so a current of 106 picks the upward text and 104 the downward one.
			resId = (data.optDouble("current") >= data.optDouble("price") + data.optDouble("offset") ? R.string.format_alert_dialog_msg_area_up
					: R.string.format_alert_dialog_msg_area_down);
			break;
		case 3:
			// Type 3 uses a percentage offset: price 200 and offset 10 give 200 × 1.1 = 220, so a
			// current of 215 picks the downward text.
			resId = (data.optDouble("current") >= data.optDouble("price") * (1.0D + data.optDouble("offset") / 100.0D) ? R.string.format_alert_dialog_msg_percent_up
					: R.string.format_alert_dialog_msg_percent_down);
		}
		return resId;
	}

	public static final String multiAlertMessage(Context context, JSONObject data)
	{
		if (context == null || data == null)
		{
			return null;
		}
		int resId = multiAlertResId(data);
		if (resId != -1)
		{
			// Arguments are the comparison market name, the gap, the currency symbol and the
			// current price; the gap goes through String.valueOf so BigDecimal keeps the double's
			// short decimal form, and 0.1 stays 0.1.
			return context.getString(resId, data.optString("market_cmp_cn"), new BigDecimal(String.valueOf(data.optDouble("gap"))), Currency
					.fromId(data.optInt("currency") + 1).getSymbol(), new BigDecimal(data.optString("current")));
		}
		return null;
	}

	private static final int multiAlertDialogResId(JSONObject data)
	{
		int resId = -1;
		// Multi-market types 1 to 4 select the higher, lower, fixed-offset and percent texts; any
		// other type gives -1.
		switch (data.optInt("type"))
		{
		case 1:
			resId = R.string.format_mult_alert_dialog_msg_higher;
			break;
		case 2:
			resId = R.string.format_mult_alert_dialog_msg_lower;
			break;
		case 3:
			resId = R.string.format_mult_alert_dialog_msg_offset;
			break;
		case 4:
			resId = R.string.format_mult_alert_dialog_msg_percent;
		}
		return resId;
	}

	public static final String alertDialogMessage(Context context, JSONObject data)
	{
		if (context == null || data == null)
		{
			return null;
		}
		int resId = alertDialogResId(data);
		if (resId != -1)
		{
			// Same arguments as alertMessage, except that the offset is passed in its String form,
			// such as "5.0".
			return context.getString(resId, new BigDecimal(data.optString("current")), new BigDecimal(String.valueOf(thresholdPrice(data))),
					Currency.fromId(data.optInt("currency") + 1).getSymbol(), String.valueOf(data.optDouble("offset")));
		}
		return null;
	}

	/**
	 * Selects the notification-text format; the rules match alertDialogResId exactly.
	 */
	private static final int alertResId(JSONObject data)
	{
		int resId = -1;
		switch (data.optInt("type"))
		{
		case 1:
			resId = (data.optDouble("price_up", -1.0D) == -1.0D ? R.string.format_alert_msg_break_down : R.string.format_alert_msg_break_up);
			break;
		case 2:
			resId = (data.optDouble("current") >= data.optDouble("price") + data.optDouble("offset") ? R.string.format_alert_msg_area_up
					: R.string.format_alert_msg_area_down);
			break;
		case 3:
			resId = (data.optDouble("current") >= data.optDouble("price") * (1.0D + data.optDouble("offset") / 100.0D) ? R.string.format_alert_msg_percent_up
					: R.string.format_alert_msg_percent_down);
		}
		return resId;
	}

	public static final String multiAlertDialogMessage(Context context, JSONObject data)
	{

		if (context == null || data == null)
		{
			return null;
		}
		int resId = multiAlertDialogResId(data);
		if (resId != -1)
		{
			return context.getString(resId, data.optString("market_cmp_cn"), new BigDecimal(String.valueOf(data.optDouble("gap"))), Currency
					.fromId(data.optInt("currency") + 1).getSymbol(), new BigDecimal(data.optString("current")));
		}
		return null;
	}

	/**
	 * Notification-text counterpart of multiAlertDialogResId, with the same type mapping.
	 */
	private static final int multiAlertResId(JSONObject data)
	{
		int resId = -1;
		switch (data.optInt("type"))
		{
		case 1:
			resId = R.string.format_mult_alert_msg_higher;
			break;
		case 2:
			resId = R.string.format_mult_alert_msg_lower;
			break;
		case 3:
			resId = R.string.format_mult_alert_msg_offset;
			break;
		case 4:
			resId = R.string.format_mult_alert_msg_percent;
		}
		return resId;
	}

	private static final double thresholdPrice(JSONObject data)
	{
		switch (data.optInt("type"))
		{
		case 1:
			// Type 1 keeps its threshold in "price_up" or, failing that, "price_down"; when
			// neither is present the result is 0.0.
			double thresholdPrice = data.optDouble("price_up", -1.0D);
			if (thresholdPrice == -1.0D)
			{
				thresholdPrice = data.optDouble("price_down", 0.0D);
			}
			return thresholdPrice;
		}
		// Every other type keeps its threshold in "price".
		return data.optDouble("price");
	}

}
