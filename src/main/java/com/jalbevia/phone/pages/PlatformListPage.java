/*
 * Wraps a CustomPlatformListPage, passing platform lists and a selection mode down and reading the
 * chosen names and codes back; event 17 from the page is forwarded to the registered listener.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.CustomPlatformListPage;
import com.tordaza.page.BaseFragment;

import java.util.List;

public class PlatformListPage extends BaseFragment {

	private OnPlatformSelectedListener listener = null;

	/**
	 * Does nothing until setListener has received a non-null listener.
	 */
	private void fireListener() {
		if (listener != null) {
			listener.onPlatformSelected();
		}

	}

	@Override
	protected Class getPageClass() {
		return CustomPlatformListPage.class;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.page_platform_list;
	}

	public String getPlatformName() {
		return ((CustomPlatformListPage) getPage()).getPlatformNames();
	}

	public String getPlatformCode() {
		return ((CustomPlatformListPage) getPage()).getPlatformCodes();
	}

	/**
	 * Null is ignored, so once a listener is set it can be replaced but never cleared.
	 */
	public void setListener(OnPlatformSelectedListener onplatformselectedlistener) {
		if (onplatformselectedlistener != null)
			listener = onplatformselectedlistener;
	}

	public void setPlatforms(List list) {
		((CustomPlatformListPage) getPage()).setPlatforms(list);
	}

	public void setSelected(int i) {
		((CustomPlatformListPage) getPage()).setSelectMode(i);
	}

	@Override
	public void onPageEvent(int i, Object obj) {
		switch (i) {
		case 17:
			fireListener();
			break;
		default:
			break;
		}
	}
}
