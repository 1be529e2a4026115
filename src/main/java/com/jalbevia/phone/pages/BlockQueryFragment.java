/*
 * Hosts a BlockSearchPage and checks a block address with the server. The address comes either
 * from page event 229 or from a JSON result passed to showAddressResult. Each check first shows
 * the page's loading state, then posts the address with the user parameters. BlockQueryCallback
 * receives the reply.
 */
package com.jalbevia.phone.pages;

import org.json.JSONObject;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.BlockSearchPage;
import com.jalbevia.phone.push2.PushIdBinder;
import com.jalbevia.phone.util.RequestParams;
import com.tordaza.countdown.OneShotGate;
import com.tordaza.page.BaseFragment;
import com.tordaza.page.Page;

public class BlockQueryFragment extends BaseFragment {

	OneShotGate loader = new OneShotGate();
	
	private void checkBlockAddress(String address) {
		// Nothing is sent unless loader.tryAcquire() succeeds, and this class never calls release
		// on the gate itself.
		if(loader.tryAcquire()){
			((BlockSearchPage) getPage()).showLoading();
			PushIdBinder.post("http://api.quotes.example/block/check", RequestParams.userParams()
					.add("addr", address),
					new BlockQueryCallback(this));
		}
	}
	
	
	@Override
	public void onPageEvent(int eventCode, Object param) {
		switch(eventCode) {
		// Event 229 must carry a String, since the parameter is cast straight to one.
		case 229:
			checkBlockAddress((String) param);
			break;
		}
	}
	
	protected void onViewAttached(final BlockSearchPage page) {
		
	}

	@Override
	protected void onPageReady(Page page) {
		onViewAttached((BlockSearchPage) page);
	}
	
	public void showAddressResult(JSONObject address) {
		// A null object, or one without an "address" key, is ignored. Otherwise the page shows the
		// address before the check is posted.
		if(address != null && address.has("address")) {
			((BlockSearchPage) getPage()).setAddressText(address.optString("address"));
			checkBlockAddress(address.optString("address"));
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.page_block_query;
	}

	@Override
	protected Class getPageClass() {
		return BlockSearchPage.class;
	}

}
