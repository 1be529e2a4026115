/*
 * Shows a rate-list page as a dialog placed under an anchor view and reports the chosen rate back
 * through a listener. The caller sets the anchor, callback and mode before the page becomes ready.
 * Once the page is ready, the window is moved under the anchor. Any page event then sends the
 * selected rate with a code picked by mode and closes the dialog.
 */
package com.jalbevia.phone.exchangerate;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.ExchangeRateFragment;
import com.tordaza.page.BaseDialogFragment;
import com.tordaza.page.Page;

public class ExchangeRateDialog extends BaseDialogFragment
{
	/**
	 * Must be set through setAnchorView before the page becomes ready, because positionWindow
	 * reads its screen position and height.
	 */
	private View anchorView = null;
    private OnRangeChangedListener callback;
	private int mode = 1;

	// Places the dialog just below the anchor view, overlapping it by 25dp.
	private final void positionWindow()
	{
		Window dlg = getDialog().getWindow();
		WindowManager.LayoutParams params = dlg.getAttributes();

		final int screen[] = new int[2];
		anchorView.getLocationOnScreen(screen);
		params.x = screen[0];
		final float scale = getResources().getDisplayMetrics().density;
		// Example: an anchor whose top is at 300px, with height 120px and density 2, gives y = 300
		// + 120 - 50 = 370.
		params.y = (int) (screen[1] + anchorView.getHeight() - 25* scale);

		// LEFT|TOP gravity makes x and y absolute offsets from the top-left corner rather than
		// from the center.
		dlg.setGravity(Gravity.LEFT|Gravity.TOP);
		dlg.setAttributes(params);
	}

    private void sendResult()
    {
        // Mode 1 reports with code 246 and any other mode value reports with 247; both pass the
        // same selected rate.
        if(this.mode == 1)
        {
            this.callback.onRangeChanged(246, ((ExchangeRateFragment)getPage()).getSelectedRate());
        } else
        {
            this.callback.onRangeChanged(247, ((ExchangeRateFragment)getPage()).getSelectedRate());
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.page_exchange_rate_list;
    }

    @Override
    protected Class getPageClass()
    {
        return ExchangeRateFragment.class;
    }

    @Override
    protected void onPageInit()
    {
        setStyle(0, R.style.Set_Dialog);
    }

    @Override
    public void onPageEvent(int event, Object data)
    {
        // Every event, whatever its code, reports the current selection and then closes the
        // dialog.
        sendResult();
        dismiss();

    }

    public final void setAnchorView(View view)
    {
        anchorView = view;
    }

    public void setCallback(OnRangeChangedListener onrangechangedlistener)
    {
        // A null listener is ignored and the previous one is kept; sendResult needs one to have
        // been set.
        if(onrangechangedlistener != null)
            callback = onrangechangedlistener;
    }

    protected void onDataReady(ExchangeRateFragment exchangeratefragment)
    {
        // Runs once the page is ready, so the anchor view should already be laid out and have its
        // final position and height.
        positionWindow();
    }

    @Override
    protected void onPageReady(Page page)
    {
        onDataReady((ExchangeRateFragment)page);
    }

    public final void setMode(int i)
    {
        mode = i;
    }
}
