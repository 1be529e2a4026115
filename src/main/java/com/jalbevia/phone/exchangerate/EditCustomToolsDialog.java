/*
 * Dialog that hosts CustomToolsDialogFragment with the day or night dialog style and relays the
 * page's result Bundle to an optional ToolsListener. Event 16 delivers the payload and then
 * dismisses the dialog; event 17 only dismisses it.
 */
package com.jalbevia.phone.exchangerate;

import android.os.Bundle;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.CustomToolsDialogFragment;
import com.tordaza.page.BaseDialogFragment;

public class EditCustomToolsDialog extends BaseDialogFragment {

	private ToolsListener listener = null;

	private void notifyListener(Bundle p) {
		if (listener != null)
			listener.onResult(p);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.page_edit_custom_tools;
	}

	@Override
	protected Class getPageClass() {
		return CustomToolsDialogFragment.class;
	}

	@Override
	protected void onPageInit() {
		setStyle(
				1,
				((Integer) com.jalbevia.phone.settings.SettingsProvider.getSettings().selectByTheme(Integer.valueOf(R.style.Dialog_day),Integer.valueOf(R.style.Dialog_night))).intValue());
	}

	@Override
	public void onPageEvent(int type, Object p) {
		switch (type) {
		case 16:
			// The payload must be a Bundle or this cast throws; when no listener is set, the
			// payload is dropped.
			notifyListener((Bundle) p);
			dismiss();
			break;
		case 17:
			dismiss();
			break;
		}
	}

	public void setListener(ToolsListener l) {
		listener = l;
	}
}
