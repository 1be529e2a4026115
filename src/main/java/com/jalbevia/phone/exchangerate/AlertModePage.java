/*
 * Alert-mode settings screen that mirrors AppSettings into an AlarmSettingsFragment and writes the
 * user's changes back. Ringtone, vibrate, ringing-mode and custom ringtone name go out once
 * through getPageArgs. After that, onPageEvent turns page events into settings writes, a system
 * ringtone picker, or email-alert requests. From initView until onDestroyView the page listens for
 * preference changes, so the ringing mode and email switch follow settings changed elsewhere. The
 * last email state and address are kept in fields so the email dialog can be reopened with them.
 */
package com.jalbevia.phone.exchangerate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;

import com.jalbevia.phone.R;
import com.jalbevia.phone.result.ResultDelegateBaseFragment;
import com.jalbevia.phone.chart.AlarmSettingsFragment;
import com.jalbevia.phone.push2.PushIdBinder;
import com.jalbevia.phone.settings.AppSettings;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.phone.util.LoginGuard;
import com.jalbevia.phone.util.RequestParams;
import com.jalbevia.phone.util.RingtoneHelper;
import com.tordaza.countdown.OneShotGate;
import com.tordaza.http.JsonObjectResponseHandler;
import com.tordaza.page.Page;

public class AlertModePage extends ResultDelegateBaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    final AppSettings settings = SettingsProvider.getSettings();

    /**
     * Gates the email-state switch request: a toggle posts to the server only when tryAcquire
     * succeeds.
     */
    final OneShotGate requestGuard = new OneShotGate();

    /**
     * Email state from event 194, passed to the email alarm dialog; it stays 0 until that event
     * arrives.
     */
    int emailState = 0;

    String email = null;

    boolean emailEnabled = false;

    private JsonObjectResponseHandler stateListener = new EmailValidateCallback(this);

    private JsonObjectResponseHandler emailInfoListener = new EmailStateCallback(this);

    /**
     * Shows the page's loading indicator first, then posts the user parameters to the email-info
     * endpoint with emailInfoListener as the response handler.
     */
    final void loadEmailInfo(){
        ((AlarmSettingsFragment)getPage()).showLoading();
        PushIdBinder.post("http://api.pricewatch.example/user/emailInfo", RequestParams.userParams(), this.emailInfoListener);
    }

    final void showEmailAlarmDialog() {
        ((AlarmSettingsFragment)getPage()).showEmailAlarmDialog(this.emailState,this.email);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.page_alert_mode_setting;
    }

    @Override
    protected Class getPageClass() {
        return AlarmSettingsFragment.class;
    }

    @Override
    protected Bundle getPageArgs() {
        Bundle args = new Bundle();
        args.putBoolean("ringtone", settings.isRingtone());
        args.putBoolean("vibrate", settings.isVibrate());
        args.putInt("ringingMode", settings.getRingingMode());
        args.putString("customRingtoneName",settings.getCustomRingtoneName());
        return args;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 30 is the request code given to startActivityForResult in event 45. The null checks skip
        // a result with no intent, no extras or no picked URI.
        if (requestCode == 30 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                Uri uri = (Uri) bundle.get(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                if (uri != null) {
                    FragmentActivity context = getActivity();
                    // Stores both the resolved data path and the name taken from the URI, then
                    // refreshes the label from the settings just written.
                    settings.setCustomRingtonePath(context, RingtoneHelper.getRingtoneDataPath(context, uri));
                    settings.setCustomRingtoneName(context, uri);
                    ((AlarmSettingsFragment) getPage()).setRingtoneName(SettingsProvider.getSettings().getCustomRingtoneName());
                }
            }
        }
    }

    @Override
    public void onPageEvent(int pageEvent, Object eventData) {
        super.onPageEvent(pageEvent, eventData);
        switch (pageEvent) {
            case 36:
                settings.setRingtone((Boolean) eventData);
                break;
            case 37:
                settings.setVibrate((Boolean) eventData);
                // Turning vibration on gives a 500 ms vibration as feedback; turning it off only
                // saves the setting.
                if ((Boolean) eventData) {
                    ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
                }
                break;
            case 45:
                // Opens the system ringtone picker with the silent entry hidden; the pick comes
                // back through onActivityResult under request code 30.
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                //铃声选择加上默认铃声选项
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
                startActivityForResult(intent,30);
                break;
            case 194:
                // Event 194 carries a Bundle with "state" and "email"; getInt yields 0 if "state"
                // is absent.
                Bundle data = (Bundle)eventData;
                this.emailState = data.getInt("state");
                this.email = data.getString("email");
                ((AlarmSettingsFragment)getPage()).setEmailStatus(this.emailState,this.email);
                break;
            case 248:
                // The Boolean is sent as 1 or 0. emailEnabled is recorded even when login is
                // required and no request is sent.
                int state = (Boolean)eventData == true ? 1 : 0;
                this.emailEnabled = (Boolean)eventData;
                // A toggle reaches the server only for a logged-in user, and then only if
                // requestGuard grants it.
                if(LoginGuard.requireLogin(this)){
                    if(this.requestGuard.tryAcquire()){
                         PushIdBinder.post("http://api.pricewatch.example/user/switchEmailState", RequestParams.userParams().add("state", state)
                                 , this.stateListener);
                    }
                }
                break;
            case 249:
                if(LoginGuard.requireLogin(this)){
                    showEmailAlarmDialog();
                }
                break;

        }
    }

    /**
     * Registration here pairs with unregisterListener in onDestroyView. The switch shows the
     * stored email alert status before the email-info reply arrives.
     */
    protected void initView(AlarmSettingsFragment page) {
        settings.registerListener(this);
        page.setEmailChecked(settings.isEmailAlertStatus());
        loadEmailInfo();
    }

    @Override
    protected void onPageReady(Page page) {
        initView((AlarmSettingsFragment) page);
    }

    @Override
    public void onDestroyView() {
        settings.unregisterListener(this);
        super.onDestroyView();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only these two keys affect this page; changes to any other key are ignored.
        if ("ringingMode".equals(key)) {
            ((AlarmSettingsFragment) getPage()).setRingingMode(settings.getRingingMode());
        } else if ("emailAlertStatus".equals(key)) {
            ((AlarmSettingsFragment) getPage()).setEmailChecked(settings.isEmailAlertStatus());
        }
    }
}
