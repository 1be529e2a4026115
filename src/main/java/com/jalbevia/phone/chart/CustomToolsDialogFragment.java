/*
 * Dialog page that gathers a link and a name for a custom tool. Cancel notifies the listener with
 * code 17 and no data. Confirm notifies it with code 16 and a Bundle holding "link" and, when one
 * can be found, "name".
 */
package com.jalbevia.phone.chart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalbevia.phone.R;
import com.tordaza.page.Page;

public class CustomToolsDialogFragment extends Page {

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.button_cancel:
			this.notifyListener(17, null);
			break;
		case R.id.button_confirm:
			Bundle data = new Bundle();
			// A link still equal to the http string resource counts as untouched and is sent as an
			// empty string.
			if (!(this.getText(R.id.custom_tools_link).equals(this.getStringRes(R.string.http)))) {
				data.putString("link", this.getText(R.id.custom_tools_link));
			} else {
				data.putString("link", "");
			}
			// without a name, the link itself is used as the name
			if (!TextUtils.isEmpty(this.getText(R.id.custom_tools_name))) {
				data.putString("name", this.getText(R.id.custom_tools_name));
			} else if (!this.getText(R.id.custom_tools_link).equals(this.getStringRes(R.string.http))) {
				data.putString("name", this.getText(R.id.custom_tools_link));
			}
			this.notifyListener(16, data);
			break;
		}
	}

	@Override
	protected void onPrepare() {
		this.setClickListeners(new int[] {R.id.button_cancel,R.id.button_confirm});
	}

}
