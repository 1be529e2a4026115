/*
 * Shows a loading dialog whose message string resource reaches LoadingDialogFragment through the
 * "message" page argument. An isShowing flag guards show and dismiss, so a repeated show does not
 * add a second dialog and dismiss only acts while the dialog is shown. After detach, reflection
 * clears the base Fragment's child fragment manager.
 */
package com.jalbevia.phone.exchangerate;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.LoadingDialogFragment;
import com.tordaza.page.BaseDialogFragment;

import java.lang.reflect.Field;

public class LoadingDialog extends BaseDialogFragment {
	/**
	 * The default message. setMessageType changes it to one of two strings.
	 */
	private int messageRes = R.string.loading_data;
	private boolean isShowing = false;

	@Override
	protected int getLayoutId() {
		return R.layout.page_loading_dialog;
	}

	@Override
	protected Class getPageClass() {
		return LoadingDialogFragment.class;
	}

	@Override
	protected Bundle getPageArgs() {
		Bundle bundle = new Bundle();
		// This value is read when the page args are built, so setMessageType must be called before
		// that for its choice to appear.
		bundle.putInt("message", messageRes);
		return bundle;
	}

	@Override
	protected final void onPageInit() {
		this.setStyle(
				DialogFragment.STYLE_NORMAL, R.style.Loading_Dialog);
	}

	@Override
	public void dismiss() {
		// super.dismiss is called only while the dialog is shown and attached to a fragment
		// manager. The flag is cleared in every case.
		if (isShowing && this.getFragmentManager() != null) {
			super.dismiss();
		}
		isShowing = false;
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		// A second show while the flag is set is ignored. A null manager returns without setting
		// the flag.
		if (isShowing|| manager  == null) {
			return;
		}
		isShowing = true;
		super.show(manager, tag);
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// 通过反射清空 Fragment 的字段 "D"
		try {
			Field childFragmentManager;
			// Looks up the support Fragment field mChildFragmentManager and sets it to null on
			// this instance. If the field is missing or inaccessible, a RuntimeException is
			// thrown.
			childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void setMessageType(int type) {
		// Type 1 selects the save message and type 2 the loading message. Any other value leaves
		// the current message unchanged.
		switch (type) {
		case 1:
			messageRes = R.string.save_data;
			break;
		case 2:
			messageRes = R.string.loading_data;
			break;
		}
	}

	/**
	 * Overwrites the guard directly. Setting it to false lets the next show go through even if a
	 * dialog is still on screen.
	 */
	public void setShowing(boolean value) {
		isShowing = value;
	}

	@Override
	public void onDestroy() {
		isShowing = false;
		super.onDestroy();
	}
}
