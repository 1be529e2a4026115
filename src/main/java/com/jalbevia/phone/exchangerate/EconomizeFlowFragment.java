/*
 * Animated page that only binds the economize-flow layout to EconomizeModeFragment, with no state
 * or event handling of its own.
 */
package com.jalbevia.phone.exchangerate;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.EconomizeModeFragment;

public class EconomizeFlowFragment extends
		com.jalbevia.phone.exchangerate.AnimatedPage {

	@Override
	protected int getLayoutId() {
		return R.layout.page_economize_flow;
	}

	@Override
	protected Class getPageClass() {
		return EconomizeModeFragment.class;
	}

}
