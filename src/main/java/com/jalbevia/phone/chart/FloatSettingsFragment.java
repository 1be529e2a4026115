/*
 * Settings screen for the floating price view that shows the current display mode and how many
 * platforms are chosen, and opens dialogs to change them. Tapping the platform row emits event 43,
 * and when event 43 arrives back with a JSONArray, a platform-management dialog is built from it
 * and shown. Tapping the display-mode row opens the mode page directly. modeDialog holds a
 * LoadingDialog that showModeDialog replaces and dismissModeDialog closes.
 */
package com.jalbevia.phone.chart;

import android.view.View;

import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.CustomPlatformManagePage;
import com.jalbevia.phone.exchangerate.FloatDisplayModePage;
import com.jalbevia.phone.exchangerate.LoadingDialog;
import com.jalbevia.phone.model.DisplayMode;
import com.jalbevia.phone.settings.SettingsProvider;

import org.json.JSONArray;

public class FloatSettingsFragment extends TitleBarPage {
    private LoadingDialog modeDialog = new LoadingDialog();

    public void dismissModeDialog() {
        modeDialog.dismiss();
    }

    public final void setDisplayMode(int value) {
        // The stored int is mapped through DisplayMode.fromValue to pick the label resource.
        // onPrepare calls this with the saved mode, and it can be called again to refresh the
        // label.
        setTextRes(R.id.content_display_mode, DisplayMode.fromValue(value).getLabelRes());
    }

    @Override
    public void onEvent(int what, Object arg1) {
        switch (what) {
        case 43:
            // A null payload opens nothing. Otherwise the payload must be a JSONArray, or the cast
            // throws ClassCastException.
            if (arg1 != null) {
                CustomPlatformManagePage pricePlatformSetting = new CustomPlatformManagePage();
                pricePlatformSetting.setPlatforms((JSONArray) arg1);
                pricePlatformSetting.selectPlatform(1);
                showDialog(pricePlatformSetting);
            }
            break;
        }
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
        case R.id.item_price_float_plat:
            emitEvent(43);
            break;
        case R.id.item_display_mode:
            showDialog(new FloatDisplayModePage());
            break;
        }
    }

    public final void setPlatSelection(String coins) {
        if (coins == null || coins.isEmpty())
            setTextRes(R.id.price_float_plat_text, R.string.mode_unselect);
        else
            setText2(R.id.price_float_plat_text, formatString(R.string.format_number, Integer.valueOf(coins.split("_").length)));
    }

    public void showModeDialog(int action) {
        // A fresh dialog is created each time, so dismissModeDialog always closes the most
        // recently shown one.
        modeDialog = new LoadingDialog();
        modeDialog.setMessageType(action);
        showDialog(modeDialog);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        setDisplayMode(SettingsProvider.getSettings().getFloatDisplayMode());

        setClickListeners(new int[] {
                R.id.item_price_float_plat, R.id.item_display_mode
        });
    }
}
