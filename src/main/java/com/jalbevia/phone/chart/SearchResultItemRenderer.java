/*
 * Shows one search result. It reads title, createtime and describe from the row's JSONObject. The
 * cover picture is loaded and shown only when the info-pic setting is on; otherwise the image view
 * is removed from the layout.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.ImageView;

import com.jalbevia.phone.R;
import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.page.ItemPage;

import org.json.JSONObject;

class SearchResultItemRenderer extends ItemPage {

    final SearchResultAdapter adapter;

    SearchResultItemRenderer(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_information;
    }

    @Override
    protected void onPositionBound(int position) {
        JSONObject info = (JSONObject) adapter.getItem(position);
        setText2(R.id.text_info_title, info.optString("title"));
        setText2(R.id.text_info_time, info.optString("createtime"));
        setText2(R.id.text_info_describe, info.optString("describe"));

        ImageView imageView = (ImageView) getView2(R.id.info_pic);

        // The setting is read on every bind, so toggling it affects rows as they are bound again.
        // The picture uses the search page's shared loader and options.
        if (SettingsProvider.getSettings().isInfoPicMode()) {
            adapter.page.imageLoader.displayImage(info.optString("cover"), imageView, adapter.page.displayOptions);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
