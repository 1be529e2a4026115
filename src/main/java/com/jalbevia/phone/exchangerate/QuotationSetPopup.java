/*
 * Popup that shows a ShortcutPage under an anchor view. Whatever event code the ShortcutPage
 * raises is passed to a QuotationSetListener as an int position, and the popup then dismisses. The
 * anchor view must be set before the page is ready, because positionWindow reads it then. A
 * listener must be set before any event arrives.
 */
package com.jalbevia.phone.exchangerate;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.ShortcutPage;
import com.tordaza.page.BaseDialogFragment;
import com.tordaza.page.Page;

public class QuotationSetPopup extends BaseDialogFragment {
    private QuotationSetListener listener;
    private View anchorView = null;

    private final void positionWindow() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        float density = getResources().getDisplayMetrics().density;
        params.x = -getResources().getDisplayMetrics().widthPixels;
        // The top ends up 24dp above the anchor's bottom: at density 3, an anchor at y 400 and 90
        // high gives 400 + 90 - 75 + 3 = 418.
        params.y = (int) (anchorLoc[1] + anchorView.getHeight() - 25 * density + 1 * density);
        window.setGravity(Gravity.TOP);
        window.setAttributes(params);
    }

    private void dispatchResult(int result) {
        // Requires setListener to have been called with a non-null listener first.
        listener.onSelected(result);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_quotation_set_dialog;
    }

    @Override
    protected Class getPageClass() {
        return ShortcutPage.class;
    }

    @Override
    protected void onPageInit() {
        setStyle(0,R.style.Set_Dialog);
    }

    @Override
    public void onPageEvent(int pageEvent, Object eventData){
        // The event code itself is the result, and eventData is ignored.
        dispatchResult(pageEvent);
        dismiss();
    }

    public final void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setListener(QuotationSetListener listener) {
        // A null listener is ignored, and any earlier listener is kept.
        if(listener != null) {
             this.listener = listener;
        }
    }

    protected void initView(ShortcutPage page) {
        positionWindow();
    }

    @Override
    protected void onPageReady(Page page) {
        initView((ShortcutPage) page);
    }
}
