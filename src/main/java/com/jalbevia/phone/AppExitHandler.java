/*
 * Clears MainActivity.exitPending whenever this handler receives any message.
 */
package com.jalbevia.phone;

import android.os.Handler;
import android.os.Message;

class AppExitHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		MainActivity.exitPending = false;
	}

}
