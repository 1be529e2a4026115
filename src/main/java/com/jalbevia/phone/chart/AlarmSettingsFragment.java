/*
 * Shows the alarm settings: switches, the ringtone name, the ringing mode label and the email
 * alert state, filled from loaded preferences or from setter calls. A tap on a setting row either
 * flips the matching switch, opens a dialog, or emits a numbered event for the host to handle.
 * Changes to the ringtone and vibrate switches are forwarded through notifyListener, each with its
 * own code. The email switch uses a check-request listener instead of a plain change listener.
 * showLoading and onLoadFinish share one loading dialog, created with the fragment.
 */
package com.jalbevia.phone.chart;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.jalbevia.phone.R;
import com.jalbevia.phone.model.RingingMode;
import com.jalbevia.phone.exchangerate.EmailAlarmDialog;
import com.jalbevia.phone.exchangerate.LoadingDialog;
import com.jalbevia.phone.exchangerate.RingingModeSettingPage;
import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.prefs.BundlePrefs;
import com.tordaza.widget.LazyCheckBox;

public class AlarmSettingsFragment extends TitleBarPage
		implements CompoundButton.OnCheckedChangeListener
{
	/**
	 * Created once in the constructor and reused, so onLoadFinish dismisses the same dialog that
	 * showLoading displayed.
	 */
	private LoadingDialog loadingDialog;
	private final int modeOff = 0;
	private final int modeOn = 2;
	private final int modeDefault = 1;

	public AlarmSettingsFragment()
	{
		loadingDialog = new LoadingDialog();
	}

	private final LazyCheckBox getEmailSwitch()
	{
		return (LazyCheckBox) getView2(R.id.switch_email_alarm);
	}

	public void showLoading()
	{
		showDialog(loadingDialog);
	}

	public final void setRingingMode(int ringingMode)
	{
		setTextRes(R.id.content_ringing_mode, RingingMode.fromId(ringingMode).getLabelRes());
	}

	/**
	 * Status 0 and status 2 show a placeholder text, clear the stored email alert flag and uncheck
	 * the switch. Status 1 shows the given email, and any other value changes nothing.
	 */
	public void setEmailStatus(int status, String email)
	{
		switch (status)
		{
		case 0:
			setText2(R.id.content_email_alarm, getStringRes(R.string.no_bind));
			SettingsProvider.getSettings().setEmailAlertStatus(false);
			setEmailChecked(false);
			break;
		case 1:
			setText2(R.id.content_email_alarm, email);
			break;
		case 2:
			setText2(R.id.content_email_alarm, getStringRes(R.string.no_validate));
			SettingsProvider.getSettings().setEmailAlertStatus(false);
			setEmailChecked(false);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onViewClick(View view)
	{
		super.onViewClick(view);
		// The vibrate and email rows only flip their switch. The ringtone and bind rows hand off
		// to the host as events 45 and 249.
		switch (view.getId())
		{
		case R.id.item_vibrate:
			toggleChecked(R.id.switch_vibrate);
			break;
		case R.id.item_ringtone:
			emitEvent(45);
			break;
		case R.id.item_ringing_mode:
			showDialog(new RingingModeSettingPage());
			break;
		case R.id.item_email_alarm:
			toggleChecked(R.id.switch_email_alarm);
			break;
		case R.id.item_bind_alarm:
			emitEvent(249);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDataLoaded(BundlePrefs data)
	{
		// Each setting is applied only when its key is present, so a partial bundle leaves the
		// other controls as they were.
		if (data.containsKey("ringtone"))
			setChecked(R.id.switch_ringtone, data.readBoolean());
		if (data.containsKey("vibrate"))
			setChecked(R.id.switch_vibrate, data.readBoolean());
		if (data.containsKey("ringingMode"))
			setRingingMode(data.readInt());
		if (data.containsKey("customRingtoneName"))
			setRingtoneName(data.getString());
	}

	public final void setRingtoneName(String name)
	{
		// A null or empty name falls back to the default ringtone label.
		setText2(R.id.content_ringtone,
				TextUtils.isEmpty(name) ? getStringRes(R.string.default_ringtone) : name);
	}

	public final void setEmailChecked(boolean checked)
	{
		getEmailSwitch().setCheckedDirectly(checked);
	}

	public void onLoadFinish()
	{
		loadingDialog.dismiss();
	}

	public void showEmailAlarmDialog(int alarmType, String email)
	{
		EmailAlarmDialog dialog = new EmailAlarmDialog();
		dialog.setAlarmType(alarmType);
		dialog.setEmail(email);
		dialog.setListener(new EmailStateListener(this));
		showDialog(dialog);
	}

	@Override
	protected void onPrepare()
	{
		super.onPrepare();
		setClickListeners(R.id.item_ringtone, R.id.item_vibrate,
				R.id.item_ringing_mode, R.id.item_email_alarm,
				R.id.item_bind_alarm);
		setTapListeners(R.id.switch_ringtone, R.id.switch_vibrate,
				R.id.switch_email_alarm);
		getCompoundButton(R.id.switch_ringtone).setOnCheckedChangeListener(this);
		getCompoundButton(R.id.switch_vibrate).setOnCheckedChangeListener(this);
		getEmailSwitch().setOnCheckRequestListener(new CheckChangeListener(this));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		switch (buttonView.getId())
		{
		case R.id.switch_vibrate:
			notifyListener(37, isChecked);
			break;
		case R.id.switch_ringtone:
			notifyListener(36, isChecked);
			break;
		default:
			break;
		}
	}
}
