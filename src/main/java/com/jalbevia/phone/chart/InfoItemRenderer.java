/*
 * Binds one information entry to a list row: title, creation time, description and, when picture
 * mode is on, its cover image, loaded with the list fragment's ImageLoader and display options.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.ImageView;

import com.jalbevia.phone.R;
import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.page.ItemPage;

import org.json.JSONObject;

class InfoItemRenderer extends ItemPage {
	final InfoListAdapter adapter;
	InfoItemRenderer(InfoListAdapter infoListAdapter) {
		this.adapter = infoListAdapter;
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.list_item_information;
	}
	@Override
	protected void onPositionBound(int position) {
		JSONObject item = (JSONObject) adapter.getItem(position);
		setText2(R.id.text_info_title, item.optString("title"));
		setText2(R.id.text_info_time, item.optString("createtime"));
		setText2(R.id.text_info_describe, item.optString("describe"));
		ImageView pic = (ImageView) getView2(R.id.info_pic);
		//先设置默认图片，再判断是否显示图片
		pic.setImageDrawable(getResources().getDrawable(R.drawable.ic_loading_default));
		// Visibility is set in both branches because rows are recycled, and a row hidden under one
		// setting has to show again when the setting changes.
		if(SettingsProvider.getSettings().isInfoPicMode()){
			adapter.fragment.imageLoader.displayImage(item.optString("cover"), pic, adapter.fragment.displayOptions);
			pic.setVisibility(View.VISIBLE);
		}else {
			pic.setVisibility(View.GONE);
		}
	}
}
