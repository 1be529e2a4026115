/*
 * Dialog page around PlatformSettingsFragment that displays platform data given through
 * setPlatforms and closes when the page sends event 161. Dismissal stops the floating window.
 * Resume and pause report page start and end to analytics under the same page name that
 * CustomMarketFragment uses.
 */
package com.jalbevia.phone.exchangerate;

import android.content.DialogInterface;

import com.jalbevia.phone.R;
import com.jalbevia.phone.floatwindow.FloatWindowManager;
import com.jalbevia.phone.chart.PlatformSettingsFragment;
import com.umeng.analytics.MobclickAgent;
import com.tordaza.page.Page;

import org.json.JSONArray;

public class CustomPlatformFragment extends
		com.jalbevia.phone.exchangerate.AnimatedPage {

	private JSONArray platforms = null;

	@Override
	protected int getLayoutId() {
		return R.layout.page_custom_platform_manage;
	}

	@Override
	protected Class getPageClass() {
		return PlatformSettingsFragment.class;
	}

	public void onPageEvent(int type, Object p) {
		super.onPageEvent(type, p);
		switch (type) {
		case 161:
			dismiss();
			break;
		}
	}

	/**
	 * setPlatforms must run before the page is ready; otherwise the settings page receives null.
	 */
	protected void onViewBound(PlatformSettingsFragment v) {
		((PlatformSettingsFragment) getPage()).setPlatformData(platforms);
	}

	@Override
	protected void onPageReady(Page p) {
		onViewBound((PlatformSettingsFragment) p);
	}

	public void setPlatforms(JSONArray p) {
		platforms = p;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		FloatWindowManager.stop();
		super.onDismiss(dialog);
	}

	@Override
    public void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("CustomPlatformManagerDialogFragment");
    }

	@Override
    public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("CustomPlatformManagerDialogFragment");
    }

}
