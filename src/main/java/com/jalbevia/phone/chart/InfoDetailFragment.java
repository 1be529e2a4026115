/*
 * Shows one information item in full: title, type name, time, source, HTML body and an optional
 * cover image. setInfo has to be called before the view is prepared, because onPrepare reads info
 * and coverUrl once to fill the page. The share button opens a SharePopupDialog anchored to the
 * page with a NavigateListener, and the back button emits event 48. The cover is loaded through
 * the shared ImageLoader only when the settings enable info pictures; otherwise it is hidden.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.SharePopupDialog;
import com.jalbevia.phone.settings.SettingsProvider;

import org.json.JSONObject;

public class InfoDetailFragment extends TitleBarPage{
	private JSONObject info = new JSONObject();
	private String coverUrl = null;
	private DisplayImageOptions imageOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private  String[] typeNames = null;
	private void initImageOptions() {
		// Caches images in memory and on disk and fades each loaded image in over 500 ms.
		imageOptions = new Builder()
		.cacheInMemory(true).cacheOnDisk(true)
		.displayer(new FadeInBitmapDisplayer(500)).build();
	}
	@Override
	protected void onViewClick(View view) {
		super.onViewClick(view);
		switch (view.getId()) {
		case R.id.share_info:
			SharePopupDialog shareDialog = new SharePopupDialog();
			shareDialog.setListener(new NavigateListener(this));
			shareDialog.setAnchor(getView2(R.id.page));
			shareDialog.show(getFragmentManager(), null);
			break;
		case R.id.button_back:
			emitEvent(48);
			break;
		}
	}
	public void setInfo(JSONObject info,String coverUrl,String describe){
		this.info = info;
		this.coverUrl = coverUrl;
	}
	@Override
	protected void onPrepare() {
		super.onPrepare();
		this.setClickListeners(new int[] {R.id.share_info,R.id.button_back});
		initImageOptions();
		if (coverUrl!=null) {
			ImageView pic = (ImageView) getView2(R.id.info_pic);
			if(SettingsProvider.getSettings().isInfoPicMode()){
				imageLoader.displayImage(coverUrl, pic, imageOptions);
			}else {
				pic.setVisibility(View.GONE);
			}
			
		    ViewTreeObserver vto = pic.getViewTreeObserver(); 
		    // The global layout listener is attached even when the picture is hidden, so
		    // CoverLayoutListener runs after each layout pass of the view tree.
		    vto.addOnGlobalLayoutListener(new CoverLayoutListener(this,pic));   
		}
		//获取新闻类型列表
		this.typeNames=getResources().getStringArray(R.array.information_type);
		
		JSONObject obj = info;
		if (obj!=null) {
			setText2(R.id.text_content_title,obj.optString("title"));
			// type is a 1-based index into information_type, so a type of "2" selects
			// typeNames[1]; a non-numeric type makes Integer.valueOf throw NumberFormatException.
			setText2(R.id.text_content_type,typeNames[Integer.valueOf(obj.optString("type"))-1]);
			setText2(R.id.text_content_time,obj.optString("createtime"));
			setText2(R.id.text_content_source,obj.optString("source"));
			// The body comes from the plaintext field but is rendered as HTML.
			setHtmlText(R.id.text_content_main,obj.optString("plaintext"));
			
		}
		RelativeLayout rll = (RelativeLayout) getView2(R.id.test);
		TextView tv = (TextView) getView2(R.id.text_content_main);
	}
}
