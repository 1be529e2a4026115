/*
 * Splash screen that animates two text images, starts the update check service and moves to the
 * main screen two seconds later. If the update check is still in its START state then, it waits as
 * a session listener and navigates when the state changes. onDestroy drops the pending task and
 * the listener so a closed splash never opens the main screen.
 */
package com.jalbevia.phone;

import android.content.Intent;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.jpush.android.stats.f;

import com.tordaza.common.LoadState;
import com.tordaza.page.AppSession;
import com.tordaza.page.SessionListener;
import com.tordaza.prefs.pager.base.BaseFragmentAdapter;

public class WelcomeActivity extends BaseFragmentAdapter implements
		SessionListener {

	private final Handler handler = new Handler();
	private final Runnable navigateTask = new WelcomeNavigateTask(this);

	final void checkUpdateAndContinue() {
		// Any state other than START goes straight on to the main screen.
		if (AppSession.getState("checkUpdate") == LoadState.START) {
			AppSession.addListener("checkUpdate", this);
		} else {
			goToMain();
		}
	}

	private final void goToMain() {
		Intent toMain = new Intent("com.jalbevia.phone.MAIN");
		this.startActivity(toMain);
		this.overridePendingTransition(R.anim.slide_in_t_left, R.anim.slide_out_t_left);
		// finish takes the splash off the back stack so Back doesn't return to it.
		this.finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.page_welcome;
	}

	@Override
	public void onStateChanged() {
		// Removing the listener first means a later state change can't open the main screen a
		// second time.
		AppSession.removeListener("checkUpdate", this);
		goToMain();
	}

	@Override
	protected void onContentReady() {
		ImageView textOne = (ImageView) findViewById(R.id.welcome_one_text);
		ImageView textTwo = (ImageView) findViewById(R.id.welcome_two_text);
		Animation upAnim = AnimationUtils.loadAnimation(this,
				R.anim.translate_up);
		upAnim.setFillEnabled(true);
		// Fill-after keeps the first image at its end position once the animation stops.
		upAnim.setFillAfter(true);
		Animation alphaAnim = AnimationUtils.loadAnimation(this, R.anim.alpha);
		textOne.startAnimation(upAnim);
		textTwo.startAnimation(alphaAnim);
		startService(new Intent("com.jalbevia.phone.CHECK_UPDATE").setPackage(getPackageName()));
		handler.postDelayed(navigateTask, 2_000);
	}

	@Override
	protected void onPause() {
		f.c(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		f.b(this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(navigateTask);
		AppSession.removeListener("checkUpdate", this);
		super.onDestroy();
	}

}
