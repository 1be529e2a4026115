package com.jalbevia.phone.chart;

import com.jalbevia.phone.R;
import com.tordaza.widget.OnTabCheckedListener;

class TabSelectListener2 implements OnTabCheckedListener {
    final InfoTabFragment fragment;
	TabSelectListener2(InfoTabFragment infoTabFragment) {
		this.fragment = infoTabFragment;
	}

	@Override
	public void onTabChecked(int checkedId) {
		switch (checkedId) {
		case R.id.tab_baidu:
			fragment.baiduWebSource.loadOnce();
			break;
		case R.id.tab_weibo:
			fragment.weiboSource.loadOnce();
			break;
		case R.id.tab_atc:
			if (fragment.firstLoad) {
				fragment.atcSource.loadNews();
				fragment.firstLoad = false;
			}
			break;
		}
	}
}
