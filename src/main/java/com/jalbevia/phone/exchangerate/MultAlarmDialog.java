/*
 * Dropdown dialog that shows a PlatAlarmFragment list next to an anchor view and reports the
 * picked entry to an AlarmListener. setAnchorView must be called before the page is ready, because
 * onPageReady positions the window from the anchor's screen location. setAlarms needs the page to
 * exist already. Every page event counts as a selection: its data is cast to JSONObject, passed to
 * the listener, and the dialog is dismissed.
 */
package com.jalbevia.phone.exchangerate;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.PlatAlarmFragment;
import com.tordaza.page.BaseDialogFragment;
import com.tordaza.page.Page;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultAlarmDialog extends BaseDialogFragment {
    private AlarmListener listener;

    private View anchorView = null;

    private final void positionWindow() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        float density = getResources().getDisplayMetrics().density;
        // The base of 111 or 150 is in raw pixels, and only the 10dp margin scales with density:
        // at density 1.5 the width is 222 - 15 = 207 px, and at density 3 it is 300 - 30 = 270 px.
        params.width = (int) ((density<2?111:150)*2 - 10 * density);
        // Lines the popup's right edge up with the anchor's right edge: an anchor at x 800 and 100
        // wide, with a width of 270, gives x = 630, so the popup ends at 900.
        params.x = anchorLoc[0] - (params.width - anchorView.getWidth());
        // The net offset is anchor bottom minus 17dp: at density 2, an anchor at y 200 and 80 high
        // gives 200 - 50 + 80 + 16 = 246.
        params.y = (int) (anchorLoc[1] - 25 * density + anchorView.getHeight() + 8 * density);
        // Top-left gravity makes x and y offsets from the screen's top-left corner.
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        window.setAttributes(params);
    }

    private void dispatchResult(JSONObject result) {
        // Requires setListener to have been called with a non-null listener first.
        listener.onResult(result);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_plat_list_mult_alarm;
    }

    @Override
    protected Class getPageClass() {
        return PlatAlarmFragment.class;
    }

    @Override
    protected void onPageInit() {
        setStyle(0,R.style.Set_Dialog);
    }

    @Override
    public void onPageEvent(int pageEvent, Object eventData){
        dispatchResult((JSONObject) eventData);
        dismiss();
    }

    public final void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setListener(AlarmListener listener) {
        // A null listener is ignored, and any earlier listener is kept.
        if(listener != null) {
             this.listener = listener;
        }
    }

    protected void initView(PlatAlarmFragment page) {
        positionWindow();
    }

    @Override
    protected void onPageReady(Page page) {
        initView((PlatAlarmFragment) page);
    }

    public void setAlarms(JSONArray alarms) {
        ((PlatAlarmFragment) getPage()).showPlatList(alarms);
    }
}
