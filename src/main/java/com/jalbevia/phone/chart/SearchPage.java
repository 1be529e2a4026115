/*
 * Lists search results and relays user actions as listener notifications. Confirm hides the
 * keyboard and sends the typed keyword. Result arrays then arrive through showSearchResults, which
 * replaces the list, or appendSearchResults, which adds to it. Tapping a row sends the row's id
 * and keeps its cover and describe strings for openInfoDetail. The image loader and the display
 * options built in onPrepare are read by SearchResultItemRenderer through the adapter's page.
 */
package com.jalbevia.phone.chart;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.InformationDetailPage;
import com.tordaza.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索页面
 */
public class SearchPage extends PullToRefreshListFragment implements AdapterView.OnItemClickListener {

    /**
     * 搜索结果adapter
     */
    private SearchResultAdapter adapter = new SearchResultAdapter(this);
    /**
     * The last tapped row's cover and describe, both set in onItemClick and handed to
     * InformationDetailPage by openInfoDetail; each stays null until a row is tapped.
     */
    private String cover = null;
    /**
     * Package-visible so that SearchResultItemRenderer can load row pictures through it.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    private String describe = null;
    /**
     * Built in onPrepare; null until then, so rows must not bind pictures before the page is
     * prepared.
     */
    DisplayImageOptions displayOptions;

    public void showNoResult() {
        show2(R.id.textview_no_result);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
        case R.id.container_search_info:
            // Tapping the search info area and tapping cancel emit the same event.
            emitEvent(48);
            break;
        case R.id.button_cancel_search:
            emitEvent(48);
            break;
        case R.id.button_confirm_search:
            // The keyboard is hidden before the keyword is sent to the listener.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getRootView().getWindowToken(), 0);
            notifyListener(193, getText(R.id.edittext_key_word));
            break;
        case R.id.button_delete_edittext:
            setText2(R.id.edittext_key_word, "");
            break;
        default:
            break;
        }
    }

    public void showSearchResults(JSONArray results) {
        // Ends the pull-to-refresh state before the list changes; appendSearchResults does the
        // same.
        getRefreshList().onRefreshComplete();

        List<JSONObject> list = JsonUtils.toList(results);
        // setItems replaces the current results; appendSearchResults uses addItems to extend them
        // instead.
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    public void openInfoDetail(JSONObject entity) {
        InformationDetailPage fragmnet = new InformationDetailPage();
        fragmnet.setShareContent(entity, cover, describe);

        showDialog((DialogFragment) fragmnet);

    }

    public void hideNoResult() {
        setInvisible(R.id.textview_no_result);
    }

    public void appendSearchResults(JSONArray results) {
        getRefreshList().onRefreshComplete();

        List<JSONObject> list = JsonUtils.toList(results);
        adapter.addItems(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

        getRefreshList().setAdapter(adapter);
        getRefreshList().setOnItemClickListener(this);
        setClickListeners(R.id.button_confirm_search, R.id.button_cancel_search, R.id.container_search_info,
                R.id.button_delete_edittext);

        // Pictures are cached in memory and on disk and fade in over 500 ms. The view is reset
        // before each load, so a reused row does not show the previous picture.
        displayOptions = new Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(500)).build();

    }

    public void showEmptyView() {
        show2(R.id.textview_no_result);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // optString returns an empty string for a missing key, so the notified id, cover and
        // describe are never null here.
        notifyListener(192,
                ((JSONObject) ((Adapter) parent.getAdapter()).getItem(position)).optString("id"));
        cover = ((JSONObject) ((Adapter) parent.getAdapter()).getItem(position)).optString("cover");
        describe = ((JSONObject) ((Adapter) parent.getAdapter()).getItem(position)).optString("describe");

    }
}
