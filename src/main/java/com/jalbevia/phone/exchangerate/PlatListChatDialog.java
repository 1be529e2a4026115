/*
 * Dropdown dialog that lists chat platforms in a ChatPlatFragment below an anchor view, reports
 * the picked entry to a ChatResultListener and dismisses. A static isShowing flag is set in show
 * and cleared in onDestroyView. It stops any second instance from showing while one is up. The
 * anchor must be set before the page is ready, since positionWindow reads it then. setPlatforms
 * needs the page to exist, and it also feeds the height rule.
 */
package com.jalbevia.phone.exchangerate;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.ChatPlatFragment;
import com.tordaza.page.BaseDialogFragment;
import com.tordaza.page.Page;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlatListChatDialog extends BaseDialogFragment {
    /**
     * Static, so it is shared by every instance in the process.
     */
    private static boolean isShowing = false;
    private ChatResultListener listener;
    private View anchorView = null;
    private JSONArray platforms = null;

    private final void positionWindow() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        float density = getResources().getDisplayMetrics().density;
        params.x = getResources().getDisplayMetrics().widthPixels;
        // Puts the top 25dp above the anchor's bottom edge: at density 2, an anchor at y 300 and
        // 60 high gives 300 + 60 - 50 = 310.
        params.y = (int) (anchorLoc[1] + anchorView.getHeight() - 25 * density - 0 * density);
        // Takes the anchor width plus 60dp: a 200 px anchor at density 2 gives 320 px.
        params.width = (int) (anchorView.getWidth() + 60 * density);
        // platforms is only non-null here if setPlatforms ran before onPageReady. Otherwise, as
        // with five or fewer platforms, the window keeps its layout height.
        if(platforms != null && platforms.length() > 5) {
            // This height is a fixed pixel count and is not scaled by density.
            params.height = 550;
        }
        window.setGravity(Gravity.TOP);
        window.setAttributes(params);
    }

    private void dispatchResult(JSONObject result) {
        listener.onResult(result);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_plat_list_chat_dialog;
    }

    @Override
    protected Class getPageClass() {
        return ChatPlatFragment.class;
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

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // A show call while any instance is displayed is dropped silently, even when it comes from
        // a different instance.
        if (isShowing) {
            return;
        } else {
            super.show(fragmentManager, tag);
            isShowing = true;
        }
    }

    public final void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setListener(ChatResultListener listener) {
        if(listener != null) {
             this.listener = listener;
        }
    }

    protected void initView(ChatPlatFragment page) {
        positionWindow();
    }

    @Override
    protected void onPageReady(Page page) {
        initView((ChatPlatFragment) page);
    }

    public void setPlatforms(JSONArray platforms) {
        ((ChatPlatFragment) getPage()).showPlatList(platforms);
        this.platforms = platforms;
    }

    @Override
    public void onDestroyView() {
        // Clearing the flag when the view is torn down lets the next instance show.
        isShowing = false;
        super.onDestroyView();
    }
}
