package com.jalbevia.phone.chart;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;
import com.a.a.b.c.b_2;
import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.SharePopupDialog;
import com.jalbevia.phone.settings.SettingsProvider;

import org.json.JSONObject;

public class InfoDetailFragment extends TitleBarPage{
	private JSONObject info = new JSONObject();
	private String coverUrl = null;
	private d_2 imageOptions;
	private g_2 imageLoader = g_2.a();
	private  String[] typeNames = null;
	private void onDataChanged() {
		imageOptions = new f_2()
		.b(true).c(true)
		.a(new b_2(500)).a();
	}
	@Override
	protected void onViewBound(View view) {
		super.onViewBound(view);
		switch (view.getId()) {
		case R.id.share_info:
			SharePopupDialog shareDialog = new SharePopupDialog();
			shareDialog.setListener(new NavigateListener(this));
			shareDialog.setAnchor(getView(R.id.page));
			shareDialog.setupWindow(getFragmentManager(), null);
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
		onDataChanged();
		if (coverUrl!=null) {
			ImageView pic = (ImageView) getView(R.id.info_pic);
			if(SettingsProvider.getSettings().isImageEnabled()){
				imageLoader.a(coverUrl, pic, imageOptions);
			}else {
				pic.setVisibility(8);
			}
			
		    ViewTreeObserver vto = pic.getViewTreeObserver(); 
		    vto.addOnGlobalLayoutListener(new CoverLayoutListener(this,pic));   
		}
		//获取新闻类型列表
		this.typeNames=getResources().getStringArray(R.array.information_type);
		
		JSONObject obj = info;
		if (obj!=null) {
			setText(R.id.text_content_title,obj.optString("title"));
			setText(R.id.text_content_type,typeNames[Integer.valueOf(obj.optString("type"))-1]);
			setText(R.id.text_content_time,obj.optString("createtime"));
			setText(R.id.text_content_source,obj.optString("source"));
			setHtmlText(R.id.text_content_main,obj.optString("plaintext"));
			
		}
		RelativeLayout rll = (RelativeLayout) getView(R.id.test);
		TextView tv = (TextView) getView(R.id.text_content_main);
	}
}
