/*
 * Shows a list of share targets as a dialog at the bottom of the screen. When the share fragment
 * is ready, the window gets a slide-in animation and is sized to the anchor view's width. Any page
 * event is treated as a chosen target: it is forwarded to the listener and then the dialog closes.
 * setAnchor and setListener must be called before the dialog shows, because both fields are used
 * without null checks.
 */
package com.jalbevia.phone.exchangerate;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.ShareFragment;
import com.tordaza.page.BaseDialogFragment;
import com.tordaza.page.Page;

public class SharePopupDialog extends BaseDialogFragment {
	private View						anchorView	= null;

	private OnShareTargetSelectedListener	listener;
	
	private final void positionWindow() {
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		final int[] location = new int[2];
		anchorView.getLocationOnScreen(location);
		// The window width copies the anchor's current width, which is 0 if the anchor has not
		// been laid out yet.
		params.width = this.anchorView.getWidth();
		window.setGravity(Gravity.BOTTOM);
		window.setAttributes(params);
	}
	
	private void dispatchShareTarget(int target) {
		listener.onShareTargetSelected(target);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.page_info_share_list;
	}
	
	@Override
	protected Class getPageClass() {
		return ShareFragment.class;
	}
	
	@Override
	protected void onPageInit() {
		setStyle(STYLE_NORMAL,
				R.style.share_dialog);
	}
	
	@Override
	public void onPageEvent(int id, Object data) {
		
		// Every event id is passed through as the target id with no filtering, and the dialog is
		// dismissed afterwards.
		dispatchShareTarget(id);
		dismiss();
	}
	
	public final void setAnchor(View view) {
		this.anchorView = view;
	}
	
	public void setListener(OnShareTargetSelectedListener listener) {
		// A null argument is ignored, so any listener set earlier is kept.
		if (listener != null) {
			this.listener = listener;
		}
	}
	
	protected void setupWindow(ShareFragment page) {
		Window window = getDialog().getWindow();
		window.setWindowAnimations(R.style.anim_bottom_slide_in);
		positionWindow();
	}
	
	@Override
	protected void onPageReady(Page page) {
		setupWindow((ShareFragment) page);
	}
}
