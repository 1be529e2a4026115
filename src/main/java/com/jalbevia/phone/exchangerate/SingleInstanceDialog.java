/*
 * A base dialog that lets only one instance of each concrete subclass be shown at a time. A static
 * map keyed by the runtime class marks the class in show, and onDestroy removes the mark, so later
 * show calls for that class return early until then. It also applies a full-screen, no-title
 * style, and page event 48 dismisses the dialog.
 */
package com.jalbevia.phone.exchangerate;

import android.support.v4.app.FragmentManager;

import com.jalbevia.phone.R;
import com.tordaza.page.BaseDialogFragment;
import com.tordaza.util.DefaultUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 指定dialog中填充的布局文件必须是全屏的
 * 
 */
public abstract class SingleInstanceDialog extends BaseDialogFragment {

	/**
	 * Shared by all instances. Keys come from getClass, so each subclass is tracked separately,
	 * and a class with no entry counts as not shown.
	 */
	private static final Map<Class, Boolean> shownDialogs = new HashMap<Class, Boolean>();

	private final boolean isShown() {
		// A class with no entry in the map counts as not shown.
		return DefaultUtils.firstNonNull(shownDialogs.get(getClass()), false);
	}

	private final void clearShown() {
		if (isShown()) {
			shownDialogs.remove(getClass());
		}
	}

	@Override
	protected final void onPageInit() {
		setStyle(STYLE_NO_TITLE,
				R.style.FullScreenDialog);
	}

	@Override
	public void onPageEvent(int id, Object data) {
		switch (id) {
		case 48:
			this.dismiss();
			break;
		}

	}

	@Override
	public void show(FragmentManager manager, String tag) {
		if (isShown()) {
			return;
		}
		// The mark is set before super.show, so any show call for this class that arrives before
		// onDestroy returns early.
		shownDialogs.put(getClass(), true);
		super.show(manager, tag);
	}

	@Override
	public void onDestroy() {
		clearShown();
		super.onDestroy();
	}
}
