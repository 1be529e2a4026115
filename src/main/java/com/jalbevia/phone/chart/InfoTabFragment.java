/*
 * Tabbed news screen: a ViewPager holding four child sources, synced to a RadioGroup, plus a
 * spinning refresh button and a search button. onPrepare builds the pager adapter and configures
 * the sources only once, then binds the pager and listeners to the new view each time. Pressing
 * refresh starts an endless rotation and reloads every source. The rotation stops when baiduSource
 * reports onNewsLoadEnd, and it is the only source given this fragment as its NewsChangeListener.
 * Tab selection and network loss load only the visible tab.
 */
package com.jalbevia.phone.chart;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.SearchInfoPage;
import com.jalbevia.phone.pages.NewsChangeListener;
import com.jalbevia.phone.pages.NewsListFragment;
import com.jalbevia.phone.pages.WebViewFragment;
import com.tordaza.page.Page;
import com.tordaza.prefs.pager.FragmentListAdapter;
import com.tordaza.widget.RadioPagerSync;

public class InfoTabFragment extends Page implements NewsChangeListener {
	private static int tabCount = 3;
	private ViewPager tabPager;
	private FragmentListAdapter pagerAdapter = null;
	private  RadioPagerSync tabIndicator = new RadioPagerSync();
	private NewsListFragment baiduSource = new NewsListFragment();
	WebViewFragment weiboSource = new WebViewFragment();
	NewsListFragment atcSource = new NewsListFragment();
	WebViewFragment baiduWebSource = new WebViewFragment();
	/**
	 * Configures each source once: the two NewsListFragment instances get news types 7 and 5, the
	 * WebViewFragment instances get their pages, and baiduWebSource is marked not visible.
	 */
	private void loadSources() {
		baiduSource.setNewsType(7);
		weiboSource.loadUrl("http://www.news-site.example/weibo");
		atcSource.setNewsType(5);
		baiduWebSource.loadUrl("http://m.baidu.com/news?from=2001a&bd_page_type=1&ssid=0&uid=0&ref=www_iphone&pu=usm%400%2Csz%401320_1003%2Cta%40iphone_2_4.2_1_10.0&lid=7228039664146372940&baiduid=BAIDU_ID_PLACEHOLDER&fr=searchresult01#search/%E6%AF%94%E7%89%B9%E5%B8%81");
		baiduWebSource.setPageVisible(false);
	}
	/**
	 * Reloads all four sources, whichever tab is showing.
	 */
	private void refreshSources(){
		baiduSource.loadNews();
		atcSource.loadNews();
		weiboSource.refreshContent();
		baiduWebSource.refreshContent();
}
	private Animation refreshAnimation;
	private int animDuration = 1200;
	private Interpolator animInterpolator = new LinearInterpolator();
	private ImageButton refreshButton;
	private boolean firstShow = true;
	/**
	 * Package-visible so NewsTabSelectListener can load atcSource only the first time its tab is
	 * chosen.
	 */
	boolean firstLoad = true;
	private void startRefreshAnimation() {
		refreshButton.startAnimation(refreshAnimation);
	}

	@SuppressLint("NewApi")
	private void stopRefreshAnimation() {
		refreshButton.clearAnimation();
	}
	@Override
	public void onNewsLoadEnd(){
		stopRefreshAnimation();
	}
	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.refresh_progress:
			startRefreshAnimation();
			this.refreshSources();
			break;
		case R.id.button_search_info:
			final SearchInfoPage searchPager = new SearchInfoPage();
			searchPager.show(getChildFragmentManager(), null);
			break;
		}
	}
	/**
	 * Maps the pager position to a source; the web sources use loadOnce, while the list sources
	 * reload on every call.
	 */
	public void loadCurrentTab(){
		switch (tabPager.getCurrentItem()) {
		case 0:
			baiduSource.loadNews();
				break;
		case 1:
			baiduWebSource.loadOnce();
			break;
		case 2:
			weiboSource.loadOnce();
			break;
		case 3:
			atcSource.loadNews();
			break;
		}
		
		
	}
	@Override
	protected void onPrepare() {
		// Makes two full turns per 1200 ms cycle around the button's centre, repeated until
		// clearAnimation is called.
		refreshAnimation = new RotateAnimation(0.0f, 360.0f * 2,
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
				.5f);
		refreshAnimation.setInterpolator(animInterpolator);
		refreshAnimation.setDuration(animDuration);
		refreshAnimation.setRepeatCount(-1);
		refreshAnimation.setRepeatMode(RotateAnimation.RESTART);
		refreshButton = (ImageButton) getView2(R.id.refresh_progress);
		refreshButton.setImageDrawable(this
				.getThemeDrawable(R.attr.ic_info_loading));
		refreshButton.setScaleType(ImageView.ScaleType.CENTER);

		if (firstShow) {
			firstShow = false;
		}
		// Guarded so the child fragments are added and loadSources runs only once, even if
		// onPrepare runs again for a recreated view.
		if (this.pagerAdapter == null) {
			final FragmentListAdapter srcAdp = new FragmentListAdapter(getChildFragmentManager());
			srcAdp.addFragments(baiduSource,baiduWebSource,weiboSource,atcSource);
            this.pagerAdapter = srcAdp;
			this.loadSources();
		}
		// Only baiduSource reports back, so only its load end stops the refresh animation.
		this.baiduSource.setListener(this);
		tabPager = (ViewPager) getView2(R.id.tab_content_view_pager);
		tabPager.setOffscreenPageLimit(tabCount);
		tabPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(tabPager);
		tabIndicator.bindRadioGroup((RadioGroup) getView2(R.id.information_tab_list));
		tabIndicator.setSelectionListener(new NewsTabSelectListener(this));
		this.setClickListeners(new int[] {R.id.button_search_info,
				R.id.refresh_progress });
	}
	/**
	 * Still tries to load the current tab, then shows the network tip, which onNetworkConnected
	 * hides again.
	 */
	public void onNetworkLost() {
		this.loadCurrentTab();
		show2(R.id.network_tip);
	}
	public void onNetworkConnected() {
		this.setGone(R.id.network_tip);
	}
}
