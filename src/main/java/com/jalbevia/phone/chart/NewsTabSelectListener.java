/*
 * Loads a news source when its radio tab is selected: the two web tabs use loadOnce, and the atc
 * tab loads its list only on its first selection, tracked by the fragment's firstLoad flag.
 */
package com.jalbevia.phone.chart;

import com.jalbevia.phone.R;
import com.tordaza.widget.RadioSelectionListener;

class NewsTabSelectListener implements RadioSelectionListener {
    final InfoTabFragment fragment;
	NewsTabSelectListener(InfoTabFragment infoTabFragment) {
		this.fragment = infoTabFragment;
	}

	@Override
	public void onRadioSelected(int checkedId) {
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
