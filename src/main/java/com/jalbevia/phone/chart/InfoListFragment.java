/*
 * Pull-to-refresh list of information items backed by InfoListAdapter, whose renderers use this
 * fragment's imageLoader and displayOptions. setInfoList replaces the rows and jumps to the top,
 * while appendInfoList adds rows at the end; both first end any running refresh. A row tap
 * notifies listeners with event 192 and the item's id, and stores the item's cover and describe
 * for later reads through the getters. showNewInfoCount shows a banner with the count and starts
 * fading it out after one second.
 */
package com.jalbevia.phone.chart;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.LoadingDialog;
import com.tordaza.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoListFragment extends PullToRefreshListFragment implements AdapterView.OnItemClickListener {
	private InfoListAdapter adapter = new InfoListAdapter(this);
	DisplayImageOptions displayOptions;
	ImageLoader imageLoader = ImageLoader.getInstance();
	private String coverUrl = null;
	private String describe = null;
	public void onDataChanged() {
		adapter.notifyDataSetChanged();
	}
	private LoadingDialog loadingDialog = null;
	public void showNewInfoCount(long count){
		// The banner text includes the count and is shown before the fade is scheduled.
		setText2(R.id.text_add_info_count, "新增"+count+"条资讯");
		View v = getView2(R.id.text_add_info_count);
		v.setVisibility(View.VISIBLE);
		
		final Animation animation = AnimationUtils.loadAnimation(getContext(),
				R.anim.fade_out);
		animation.setAnimationListener(new FadeOutListener(this,v));
		// Handler() binds to the calling thread's looper, so this has to run on the main thread
		// for the delayed task to touch the view.
		Handler handler = new Handler();  
		Runnable runnable = new ShowAnimationTask(this,v,animation); 
		handler.postDelayed(runnable, 1000);//1秒后执行
	}

	public void appendInfoList(JSONArray array) {
		if (getRefreshList()!=null) {
			getRefreshList().onRefreshComplete();
		}

		if (array != null) {
			List<JSONObject> result = JsonUtils.toList(array);
			adapter.addItems(result);
			adapter.notifyDataSetChanged();
		}
	}
	public void showLoading(){
		loadingDialog = new LoadingDialog();
		loadingDialog.show(getChildFragmentManager(), null);
	}
	public void setInfoList(JSONArray array) {
		if (getRefreshList()!=null) {

			getRefreshList().onRefreshComplete();
		}

		if (array != null) {
			List<JSONObject> result = JsonUtils.toList(array);
			adapter.setItems(result);
			adapter.notifyDataSetChanged();
			if (getRefreshList()!=null) {
				 ListView actualListView = getRefreshList().getRefreshableView();
				actualListView.setSelection(0);
			}

		}
	}


	@Override
	protected void onPrepare() {
		// Built before the adapter is attached below, because renderers read displayOptions when
		// binding rows.
		displayOptions = new Builder()
		.cacheInMemory(true).cacheOnDisk(true)
		.displayer(new FadeInBitmapDisplayer(500)).build();
		super.onPrepare();
		getRefreshList().setAdapter(adapter);
		getRefreshList().setOnItemClickListener(this);

	}

	/**
	 * Dismisses the dialog opened by showLoading; if showLoading was never called, nothing
	 * happens.
	 */
	public void dismissShareDialog() {
		if (loadingDialog!=null) {
			loadingDialog.dismiss();
		}
	}

	public void hideProgress() {
		// isReady guards against calls made before the view exists.
		if (isReady()) {
			setInvisible(R.id.progress_tip);
		}
	}

	public void showProgress() {
		show2(R.id.progress_tip);
	}

	public String getCoverUrl() {
		return coverUrl;
	}
	public String getDescribe() {
		return describe;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The id is sent before coverUrl and describe are updated, so a listener that calls
		// getCoverUrl during notifyListener still gets the previous row's values.
		notifyListener(192,  
		 ((JSONObject)((Adapter) parent.getAdapter()).getItem(position)).optString("id"));
		coverUrl= ((JSONObject)((Adapter) parent.getAdapter()).getItem(position)).optString("cover");
		describe= ((JSONObject)((Adapter) parent.getAdapter()).getItem(position)).optString("describe");
	}   
}
