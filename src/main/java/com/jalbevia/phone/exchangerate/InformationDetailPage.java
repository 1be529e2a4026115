/*
 * Shares an information item to several social platforms. setShareContent stores the share JSON,
 * image URL and summary and passes them to the fragment. Page events 237 to 240 and 242 each build
 * platform-specific parameters from those fields. ShareSDK platforms report back through this
 * class's onComplete and onError, while QQ and Qzone shares go through the Tencent instance with a
 * QqShareListener. That instance is created in onPageReady and released in onDestroyView, so QQ
 * sharing and onActivityResult depend on onPageReady having run.
 */
package com.jalbevia.phone.exchangerate;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.InfoDetailFragment;
import com.jalbevia.phone.util.ShareToastTask;
import com.tencent.tauth.Tencent;
import com.tordaza.page.AppSession;
import com.tordaza.page.Page;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class InformationDetailPage extends AnimatedPage implements
		PlatformActionListener {

	/**
	 * Starts as an empty object so that share events fired before setShareContent don't hit a null
	 * object. summary and imageUrl stay null until setShareContent is called.
	 */
	private JSONObject shareData = new JSONObject();
	private String summary;
	private String imageUrl;
	Tencent tencent;

	@Override
	protected int getLayoutId() {
		return R.layout.page_information_detail;
	}

	@Override
	protected Class getPageClass() {
		return InfoDetailFragment.class;
	}

	private void isShown() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes the activity result to the Tencent SDK so that it can deliver QQ share results.
		// This requires initTencent to have run.
		tencent.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onPageEvent(int id, Object data) {
		super.onPageEvent(id, data);
		switch (id) {
		case 237:
			// Both WeChat cases use share type 4. Title and text go through Html.fromHtml and
			// toString, so any HTML markup in the stored fields is turned into plain text.
			Platform.ShareParams weChart = new Platform.ShareParams();
			weChart.setShareType(4);
			weChart.setTitle(Html.fromHtml(shareData.optString("title"))
					.toString());
			weChart.setText(Html.fromHtml(shareData.optString("plaintext"))
					.toString());
			weChart.setImageUrl(imageUrl);
			weChart.setUrl(shareData.optString("link"));
			Platform connStatus = ShareSDK.getPlatform(Wechat.NAME);
			// Registering this class as the listener routes the share result to onComplete,
			// onError or onCancel below.
			connStatus.setPlatformActionListener(this);
			connStatus.share(weChart);
			break;
		case 238:
			Platform.ShareParams weixinPengYouQuan = new Platform.ShareParams();
			weixinPengYouQuan.setTitle(Html.fromHtml(shareData.optString("title"))
					.toString());
			weixinPengYouQuan.setText(Html.fromHtml(shareData.optString("plaintext"))
					.toString());
			weixinPengYouQuan.setImageUrl(imageUrl);
			weixinPengYouQuan.setUrl(shareData.optString("link"));
			weixinPengYouQuan.setShareType(4);
			Platform weixinPengYouQuanConn = ShareSDK.getPlatform(WechatMoments.NAME);
			weixinPengYouQuanConn.setPlatformActionListener(this);
			weixinPengYouQuanConn.share(weixinPengYouQuan);
			break;
		case 239:
			Platform.ShareParams weiboSina = new Platform.ShareParams();
			// Weibo receives only text and an image. The text joins the summary, "..." and the
			// link, so a summary "Rates up" with link L becomes "Rates up...L".
			weiboSina
					.setText(summary + "..." + shareData.optString("link"));

			weiboSina.setImageUrl(imageUrl);
			Platform connWB = ShareSDK.getPlatform(SinaWeibo.NAME);
			connWB.setPlatformActionListener(this);
			connWB.share(weiboSina);
			((InfoDetailFragment) getPage()).toastShortRes(R.string.shareing);
			break;
		case 240:
			/* 发送到qq */
			final Bundle params = new Bundle();
			// QQ shares go through the Tencent instance rather than ShareSDK, and the result is
			// delivered to QqShareListener.
			params.putString("targetUrl", shareData.optString("link"));
			params.putString("title", shareData.optString("title"));
			params.putString("imageUrl", imageUrl);
			params.putString("summary", summary);
			params.putString("share_qq_ext_str", null);
			params.putString("appName",
					getString(R.string.app_name));
			tencent.shareToQQ(getActivity(), params, new QqShareListener(this));
			break;
		case 242:
			final Bundle params1 = new Bundle();
			// The Qzone request uses req_type 1 with the image URL wrapped in a one-element list.
			// The share call runs on a new thread through QzoneShareRunnable.
			params1.putInt("req_type", 1);
			params1.putString("title", shareData.optString("title"));
			params1.putString("summary", summary);
			params1.putString("targetUrl", shareData.optString("link"));
			ArrayList<String> list = new ArrayList<String>();
			list.add(imageUrl);
			params1.putStringArrayList("imageUrl", list);
			new Thread(new QzoneShareRunnable(this, params1)).start();
			break;
		}
	}

	protected void initTencent(InfoDetailFragment detailFragment) {
		// Runs the base onPageReady first and then creates the Tencent instance from the
		// application context.
		super.onPageReady(detailFragment);
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				this.getActivity().getApplicationContext());
	}

	@Override
	protected void onPageReady(Page page) {
		initTencent((InfoDetailFragment) page);
	}

	public void setShareContent(JSONObject sData, String imgUrl, String sumy) {
		shareData = sData;
		imageUrl = imgUrl;
		summary = sumy;
		((InfoDetailFragment) getPage()).setInfo(sData, imgUrl, sumy);
	}

	@Override
	public void onCancel(Platform platform, int action) {

	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		isShown();
		String platformName = platform.getName();
		// Only a Weibo success posts a toast, through the AppSession handler. Successes on other
		// platforms show nothing here.
		if (platformName.equals(SinaWeibo.NAME)) {
			AppSession.getHandler().post(new ShareToastTask(getPage(), getPage().getStringRes(R.string.share_success)));
		}

	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {

		// Errors are matched by simple class name. All three WeChat exception names give a fixed
		// message saying the WeChat client is not installed, and any other error shows the generic
		// share-failed string.
		String errorName = throwable.getClass().getSimpleName();

		if ("WechatClientNotExistException".equals(errorName)
				|| "WechatTimelineNotSupportedException".equals(errorName)
				|| "WechatFavoriteNotSupportedException".equals(errorName)) {
			AppSession.getHandler().post(new ShareToastTask(getPage(), "没有安装微信客户端"));
		} else {
			AppSession.getHandler().post(new ShareToastTask(getPage(), getPage().getStringRes(R.string.share_failed)));
		}
	}
	@Override
	public void onDestroyView()
	{
		// tencent is null if onPageReady never ran, so release is skipped in that case.
		if(null!=this.tencent)
			this.tencent.releaseResource();
		super.onDestroyView();
	}
}
