/*
 * Update-reload dialog: on confirm it starts the package's APPLICATION_UPDATE service action,
 * forwarding all launch intent extras unchanged.
 */
package com.jalbevia.phone;

import android.content.Intent;

public class RestartUpdateDialogActivity extends MessageDialogActivity {

	@Override
	protected void initDialogContent() {
		setTitleRes(R.string.title_application_update);
		setMessageRes(R.string.msg_reload_update_confirm);
	}

	@Override
	protected void onConfirmed() {
		Intent service = new Intent("com.jalbevia.phone.APPLICATION_UPDATE");
		service.putExtras(getIntent().getExtras()).setPackage(getPackageName());
		startService(service);
	}

}
