/*
 * Confirmation dialog that hosts ConfirmDialogFragment as its page and passes the title, confirm
 * text and message to it as page arguments. Subclasses set these through the chained setters,
 * usually from initDefaults, and override onConfirm or onCancel. Page event 16 marks the dialog
 * confirmed and event 17 clears that mark; both dismiss it, and onDestroy picks the hook.
 */
package com.jalbevia.phone.exchangerate;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.ConfirmDialogFragment;
import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.page.BaseDialogFragment;

public class ConfirmDialog extends BaseDialogFragment {

	private int titleRes = R.string.default_dialog_title;
	private int messageRes = R.string.default_dialog_content;
	private int confirmRes = R.string.confirm;
	private String message = null;
	/**
	 * Stays false unless event 16 arrived, so any other way of closing the dialog counts as a
	 * cancel.
	 */
	private boolean confirmed = false;

	public ConfirmDialog() {
		// This runs before any subclass field initializers, so those initializers can overwrite
		// values that an override sets here.
		initDefaults();
	}

	protected int getLayoutId() {
		return R.layout.dialog_confirm;
	}

	@Override
	protected Class getPageClass() {
		return ConfirmDialogFragment.class;
	}

	@Override
	protected final Bundle getPageArgs() {
		Bundle b = new Bundle();
		b.putInt("titleRes", titleRes);
		b.putInt("confirmRes", confirmRes);
		// A non-empty message string takes precedence over messageRes.
		if (!TextUtils.isEmpty(message))
			b.putString("message", message);
		else
			b.putInt("messageRes", messageRes);
		return b;
	}

	@Override
	protected void onPageInit() {
		setStyle(1, ((Integer) SettingsProvider.getSettings().selectByTheme(
				Integer.valueOf(R.style.Dialog_day),
				Integer.valueOf(R.style.Dialog_night))).intValue());
	}

	protected void initDefaults() {
	}

	protected void onConfirm() {
	}

	protected void onCancel() {
	}

	@Override
	public void onPageEvent(int type, Object p) {
		switch (type) {
		case 16:
			confirmed = true;
			dismiss();
			break;
		case 17:
			confirmed = false;
			dismiss();
			break;
		}
	}

	public final ConfirmDialog setTitle(int resId) {
		titleRes = resId;
		return this;
	}

	public final ConfirmDialog setMessage(int resId) {
		messageRes = resId;
		message = null;
		return this;
	}

	public final ConfirmDialog setConfirmText(int resId) {
		confirmRes = resId;
		return this;
	}

	@Override
	public void onDestroy() {
		if (!confirmed)
			onCancel();
		else
			onConfirm();
		super.onDestroy();
	}

}
