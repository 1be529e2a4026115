/*
 * Lists the two supported currencies with their id, symbol, code and names. A SparseArray, filled
 * once in the static block, maps ids back to constants. getName picks the local or English name
 * through LocaleUtils.
 */
package com.jalbevia.phone.model;

import android.util.SparseArray;

import com.tordaza.util.LocaleUtils;

public enum Currency {
	USD(2, "$", "dollar", "美元", "USD"),
	CNY(1, "￥", "yuan", "元", "CNY");

	private final int id;
	private final String symbol;
	private final String englishName;
	private final String localName;
	private final String code;
	private static final SparseArray<Currency> currencyById = new SparseArray<Currency>();

	static {
		// Runs after the constants are created, so values() is complete. Ids must be unique, or a
		// later constant replaces an earlier one in the map.
		final Currency[] currencies = Currency.values();
		for (Currency currency : currencies) {
			currencyById.put(currency.getId(), currency);
		}
	}

	Currency(int id, String symbol, String englishName, String localName,
			String code) {
		this.id = id;
		this.symbol = symbol;
		this.englishName = englishName;
		this.localName = localName;
		this.code = code;
	}

	/**
	 * There is no fallback: an unknown id, for example fromId(3), returns null.
	 */
	public static final Currency fromId(int id) {
        return currencyById.get(id);
	}

	public final int getId() {
		return id;
	}

	public final String getSymbol() {
		return symbol;
	}

	public final String getName() {
		return LocaleUtils.chooseByLocale(localName, englishName);
	}

	public final String getCode() {
		return code;
	}
}
