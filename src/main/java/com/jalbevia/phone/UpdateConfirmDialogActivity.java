/*
 * Asks whether to update the app now. It shows the stored update log, with HTML converted to plain
 * text, or a default message. On confirm it starts the update service with the launching intent's
 * extras. Both confirm and cancel finish the "checkUpdate" session entry.
 */
package com.jalbevia.phone;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;

import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.page.AppSession;

public class UpdateConfirmDialogActivity extends MessageDialogActivity {

	@Override
	protected void initDialogContent() {
		this.setTitleRes(R.string.title_msg_check_update);
		this.setConfirmRes(R.string.noew_update);
		this.setCancelRes(R.string.later_update);
		// An empty or null log falls back to the default message resource.
		if(TextUtils.isEmpty(SettingsProvider.getSettings().getUpdateLog())){
			this.setMessageRes(R.string.msg_update_confirm);			
		}else{
			this.setMessage(Html.fromHtml(SettingsProvider.getSettings().getUpdateLog()).toString());
		}
	}

	@Override
	protected void onConfirmed() {
		Intent updateIntent = new Intent("com.jalbevia.phone.APPLICATION_UPDATE");
		// setPackage limits the implicit service intent to this app.
		updateIntent.putExtras(this.getIntent().getExtras()).setPackage(getPackageName());
		this.startService(updateIntent);
		AppSession.finish("checkUpdate");
	}

	@Override
	protected void onCancelled() {
		AppSession.finish("checkUpdate");
	}
}
