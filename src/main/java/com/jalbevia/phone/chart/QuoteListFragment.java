/*
 * Shows a list of coin quotes that can be pulled to refresh and sorted by dragging. applyQuotes
 * takes each new JSON array and marks every item as rising, falling or flat against the USD price
 * seen last time. It orders the items by the key list saved under orderKey, appends the rest, and
 * hands displayedItems to a QuoteListAdapter whose rows read currencyMode and uppercaseSymbol from
 * this fragment. A long-press drag reorders displayedItems and saves the new order under the same
 * key, while cachedItems keeps the last applied list for showCachedItems.
 */
package com.jalbevia.phone.chart;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.CustomMarketFragment;
import com.jalbevia.phone.exchangerate.LoadingDialog;
import com.jalbevia.phone.exchangerate.PriceAlarmSetPage;
import com.jalbevia.phone.exchangerate.PriceAlarmSingleDialog;
import com.jalbevia.phone.model.Currency;
import com.jalbevia.phone.util.MarketNameFormatter;
import com.jalbevia.phone.util.MarketSettingsStore;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.tordaza.page.pager.ItemAdapter;
import com.tordaza.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuoteListFragment extends DragSortRefreshFragment implements DragSortListView.DropListener, AdapterView.OnItemClickListener {
    private LoadingDialog progressFragment = new LoadingDialog();
    boolean currencyMode = false;
    Bundle detailArgs;
    private DragSortListView listView;
    /**
     * Holds the last USD price for each coin_market key. It is created lazily and kept across
     * refreshes, so each refresh compares against the previous one.
     */
    private Map lastPrices = null;
    /**
     * Settings key for the saved row order, read in applyQuotes and written in drop.
     */
    private String orderKey = null;
    boolean uppercaseSymbol = false;
    private List displayedItems = new ArrayList();
    private List cachedItems = new ArrayList();
    private ItemAdapter adapter = new QuoteListAdapter(this);

    /**
     * For example, coin btc and market okx give btc_okx. This key only serves the price history
     * and is separate from the market name used for ordering.
     */
    private String makeKey(String coin, String market) {
        return new StringBuilder(String.valueOf(coin)).append("_").append(market).toString();
    }

    private String buildItemKey(JSONObject item) {
        return MarketNameFormatter.buildMarketName(item);
    }

    /**
     * Keys missing from the JSON are stored as empty strings, and any null argument makes this a
     * no-op.
     */
    void copyStrings(JSONObject fromObject, Bundle toMap, String... keys) {
        if (!(fromObject == null || toMap == null || keys == null)) {
            for (String key : keys) {
                toMap.putString(key, fromObject.optString(key));
            }
        }
    }

    // Stores -1 (fell), 1 (rose) or 0 (unchanged or first sample) under "priceStatus"
    private void updatePriceStatus(JSONObject item) {
        int i = 0;
        if (item != null) {
            if (this.lastPrices == null) {
                this.lastPrices = new HashMap();
            }
            String key = makeKey(item.optString("coin"), item.optString("market"));
            Double oldPriceValue = (Double) this.lastPrices.get(key);
            double priceUsd = item.optDouble("price_usd");
            if (oldPriceValue != null) {
                if (oldPriceValue.doubleValue() > priceUsd) {
                    i = -1;
                } else if (oldPriceValue.doubleValue() < priceUsd) {
                    i = 1;
                }
            }
            try {
                item.put("priceStatus", i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Saved after the comparison, so the next refresh compares against this price.
            this.lastPrices.put(key, Double.valueOf(priceUsd));
        }
    }

    final void showDetail() {
        emitEvent(176);
    }

    /**
     * The drag handle and the fling handle are the same child view. Dragging starts on a long
     * press and removal is off, so rows can only be reordered.
     */
    public DragSortController createDragController(DragSortListView listView) {
        DragSortController c = new DragSortController(listView);
        c.setDragHandleId(R.id.list_item_quos_option_plat);
        c.setFlingHandleId(R.id.list_item_quos_option_plat);
        c.setRemoveEnabled(false);
        c.setSortEnabled(true);
        c.setDragInitMode(DragSortController.ON_LONG_PRESS);
        return c;
    }

    public void clearDisplayedItems() {
        this.displayedItems.clear();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JSONObject item = (JSONObject) this.adapter.getItem(position);
        if (item != null) {
            Bundle arguments = new Bundle();
            // Packs the display fields into a Bundle for listener event 252. The last price is the
            // CNY price only when the item's currency id is CNY's; otherwise it is the USD price.
            copyStrings(item, arguments, "coin", "coin_title", "coinEnTitle", "market", "market_title", "platformEnTitle", "show", "buy", "sell", "hight", "low", "vol");
            arguments.putString("tag", item.optString("tag"));
            arguments.putInt("currency", item.optInt("currency"));
            arguments.putDouble("degree", item.optDouble("degree"));
            if (item.optInt("currency") == Currency.CNY.getId()) {
                arguments.putString("last", item.optString("price_cny"));
            } else {
                arguments.putString("last", item.optString("price_usd"));
            }
            notifyListener(252, arguments);
        }
    }

    @Override
    public void onEvent(int event, Object args) {
        super.onEvent(event, args);
        switch (event) {
            case 160:
                if (args != null) {
                    CustomMarketFragment fragment = new CustomMarketFragment();
                    fragment.setMarkets((JSONArray) args);
                    showDialog(fragment);
                }
                break;
            case 176:
                // detailArgs must be set before event 176 arrives. A coin containing btc or ltc
                // opens PriceAlarmSetPage, and any other coin opens the single alarm dialog.
                if (this.detailArgs.getString("coin").contains("btc") || this.detailArgs.getString("coin").contains("ltc")) {
                    PriceAlarmSetPage cpage = new PriceAlarmSetPage();
                    cpage.setArguments(this.detailArgs);
                    showDialog(cpage);
                    return;
                }
                PriceAlarmSingleDialog dialog = new PriceAlarmSingleDialog();
                dialog.setArguments(this.detailArgs);
                showDialog(dialog);
                break;
            default:
        }
    }

    @Override
    protected void onViewClick(View target) {
        switch (target.getId()) {
            case R.id.add_custom_platform_image:
                emitEvent(160);
            default:
        }
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public final void applyQuotes(JSONArray quotes) {
        int i = 0;
        // Ends the pull-to-refresh spinner first, even when quotes is null.
        if (getRefreshList() != null) {
            getRefreshList().onRefreshComplete();
        }
        List latestItems = new ArrayList();
        // A null array gives an empty list, which empties the view.
        if (quotes != null) {
            latestItems = JsonUtils.toList(quotes);
        }
        Map itemKeys = new HashMap();
        if (latestItems != null) {
            Iterator it = latestItems.iterator();
            while (it.hasNext()) {
                JSONObject jItem = (JSONObject) it.next();
                // Price status is updated for every received item before ordering. When several
                // items share a market name, itemKeys keeps only the last one.
                updatePriceStatus(jItem);
                itemKeys.put(buildItemKey(jItem), jItem);
            }
        }
        // Saved order first, then the remaining quotes in the order received
        String[] saveKeys = MarketSettingsStore.splitSettingValue(this.orderKey);
        // With fewer than two saved keys, the list is shown in the order received, and
        // displayedItems becomes the new list itself.
        if (saveKeys == null || saveKeys.length <= 1) {
            this.displayedItems = latestItems;
        } else {
            this.displayedItems.clear();
            // For example, saved keys B, A and received items A, B, C give B, A, then C. Each key
            // is removed once used, so a repeated saved key adds its item only once, and saved
            // keys with no matching quote are skipped.
            for (int j = 0; j < saveKeys.length; j++) {
                if (itemKeys.containsKey(saveKeys[j])) {
                    this.displayedItems.add((JSONObject) itemKeys.get(saveKeys[j]));
                    itemKeys.remove(saveKeys[j]);
                }
            }
            // Appends the items whose keys were not used by the saved order, in the order
            // received.
            while (i < latestItems.size()) {
                if (itemKeys.containsKey(buildItemKey((JSONObject) latestItems.get(i)))) {
                    this.displayedItems.add((JSONObject) itemKeys.get(buildItemKey((JSONObject) latestItems.get(i))));
                }
                i++;
            }
            itemKeys.clear();
        }
        // cachedItems gets its own copy, so clearDisplayedItems leaves it intact.
        this.cachedItems.clear();
        this.cachedItems.addAll(this.displayedItems);
        this.adapter.setItems(this.displayedItems);
        this.adapter.notifyDataSetChanged();
    }

    public void setCurrencyMode(boolean currencyMode) {
        this.currencyMode = currencyMode;
    }

    @Override
    public void drop(int from, int to) {
        // The dragged item is read from the adapter before the list is changed.
        JSONObject dragItem = (JSONObject) this.adapter.getItem(from);
        if (from != to) {
            // The item is removed and then inserted, so moving from 0 to 2 in A, B, C gives B, C,
            // A.
            this.displayedItems.remove(from);
            this.displayedItems.add(to, dragItem);
            this.adapter.setItems(this.displayedItems);
            this.adapter.notifyDataSetChanged();
            String saveValue = "";
            // Every market name is followed by an underscore, so the order B, C, A is saved as
            // B_C_A_.
            for (int i = 0; i < this.displayedItems.size(); i++) {
                saveValue = String.valueOf(saveValue) + buildItemKey((JSONObject) this.displayedItems.get(i)) + "_";
            }
            MarketSettingsStore.setSettingValue(this.orderKey, saveValue);
        }
    }

    public void showCachedItems() {
        // Refills only when the display is empty and a cache exists. The cache is emptied after
        // use, so a second call does nothing until applyQuotes runs again.
        if (!this.cachedItems.isEmpty() && this.displayedItems.isEmpty()) {
            this.displayedItems.addAll(this.cachedItems);
            this.cachedItems.clear();
            this.adapter.setItems(this.displayedItems);
            this.adapter.notifyDataSetChanged();
            hideProgressTip();
        }
    }

    public void openSubPage(int errorCode) {
        this.progressFragment = new LoadingDialog();
        this.progressFragment.setMessageType(errorCode);
        showDialog(this.progressFragment);
    }

    public void setUppercaseSymbol(boolean value) {
        this.uppercaseSymbol = value;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    protected void onPrepare() {
        // super.onPrepare must run first, because it finds the refresh list that the following
        // lines use.
        super.onPrepare();
        setClickListeners(R.id.add_custom_platform_image);
        this.listView = getRefreshList().getRefreshableView();
        // The same controller serves as the float view manager and as the touch listener.
        DragSortController c = createDragController(this.listView);
        this.listView.setFloatViewManager(c);
        this.listView.setOnTouchListener(c);
        this.listView.setDragEnabled(true);
        // Items applied before the view existed are shown now, and the progress tip stays up only
        // while the list is empty.
        this.adapter.setItems(this.displayedItems);
        setListAdapter(this.adapter);
        this.listView.setDropListener(this);
        this.listView.setOnItemClickListener(this);
        if (this.displayedItems.isEmpty()) {
            showProgressTip();
        } else {
            hideProgressTip();
        }
    }

    public void hideSubPage() {
        this.progressFragment.dismiss();
    }

    public final void stopRefresh() {
        if (getRefreshList() != null) {
            getRefreshList().onRefreshComplete();
        }
    }

    public final void showAddButton() {
        show2(R.id.add_custom_platform_image);
    }

    public final void hideAddButton() {
        setInvisible(R.id.add_custom_platform_image);
    }

    public void hideProgressTip() {
        // Both tip methods act only once isReady() is true, so earlier calls are ignored.
        if (isReady()) {
            setInvisible(R.id.progress_tip);
        }
    }

    public void showProgressTip() {
        if (isReady()) {
            show2(R.id.progress_tip);
        }
    }
}
