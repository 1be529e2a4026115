/*
 * Alert dialog that shows a message from its intent and can ring and vibrate while it is open.
 * When the page is ready it sets the message, starts a one-second countdown whose listener gets
 * this activity, and lifts the keyguard. The wake lock follows resume and pause, and onDestroy
 * stops sound and vibration, reenables the keyguard and stops the countdown. The music stream
 * volume is raised while the ringtone plays and put back when it stops.
 */
package com.jalbevia.phone;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.PowerManager;
import android.os.Vibrator;

import com.jalbevia.phone.model.RingingMode;
import com.jalbevia.phone.chart.ConfirmDialogFragment;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.phone.util.RingtoneHelper;
import com.tordaza.countdown.Countdown;
import com.tordaza.page.Page;

public class RingingDialogActivity extends MessageDialogActivity {
	/**
	 * Timings in milliseconds, alternating off and on: 400 off, 1000 on, twice over.
	 */
	private static final long[] vibratePattern = new long[] { 400, 1000, 400,
			1000 };

	private PowerManager.WakeLock wakeLock;
	private KeyguardManager.KeyguardLock keyguardLock = null;
	private Countdown countdownTimer = null;
	private MediaPlayer mediaPlayer = null;
	/**
	 * Music volume saved before raising it; -1 means there is nothing to restore.
	 */
	private int originalVolume = -1;
	private Vibrator vibrator = null;

	final void startRingtone() {
		// Only one player at a time, so a second call while ringing does nothing. If no ringtone
		// uri is found or the player can't be created, nothing rings.
		if (mediaPlayer == null) {
			Uri uri = RingtoneHelper.getRingtoneUri(this);
			if (uri != null) {
				mediaPlayer = MediaPlayer.create(this, uri);
				if (mediaPlayer != null) {
					// Loops unless the once-ringing setting is on.
					mediaPlayer.setLooping(!SettingsProvider.getSettings()
							.isOnceRinging());
					raiseAlarmVolume();
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mediaPlayer.start();
				}
			}
		}
	}

	final void startVibration() {
		vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
		// A repeat index of -1 plays the pattern once; 1 repeats it from the second entry.
		vibrator.vibrate(vibratePattern, SettingsProvider.getSettings()
				.isOnceRinging() ? -1 : 1);
	}

	// Scales the music stream to the level of the notification stream
	private final void raiseAlarmVolume() {
		AudioManager audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
		int maxMusicVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int maxNotificationVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
		// Maps the notification level onto the music range, e.g. notification 5 of 7 with a music
		// max of 15 gives 75 / 7 = 10 by integer division.
		int scaledVolume = (currentVolume * maxMusicVolume) / maxNotificationVolume;
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, scaledVolume, 0);
	}

	private final void restoreAlarmVolume() {
		if (originalVolume != -1) {
			AudioManager audioManager = (AudioManager) this
					.getSystemService(Context.AUDIO_SERVICE);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
			// Reset so a second restore does nothing.
			originalVolume = -1;
		}
	}

	final void stopRingtone() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			// Volume is restored only when a player existed, matching raiseAlarmVolume, which runs
			// only after a player is created.
			restoreAlarmVolume();
		}
	}

	final void stopVibration() {
		if (vibrator != null) {
			vibrator.cancel();
		}
	}

	private final void dismissKeyguard() {
		KeyguardManager keyguardManager = (KeyguardManager) this.getSystemService(KEYGUARD_SERVICE);
		boolean keyguardLocked = keyguardManager.inKeyguardRestrictedInputMode();
		keyguardLock = keyguardManager.newKeyguardLock("com.jalbevia.phone/alertRinging");
		if (keyguardLocked) {
			keyguardLock.disableKeyguard();
		}
	}

	private void acquireWakeLock() {
		// The null check keeps repeated resumes from acquiring a second lock.
		if (wakeLock == null) {
			PowerManager pMgr = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
			wakeLock = pMgr.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, this.getClass().getCanonicalName());
			wakeLock.acquire();
		}
	}

	private void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	private void startCountdown() {
		System.out.println(RingingMode.fromId(SettingsProvider.getSettings().getRingingMode()).getIntervalMillis());
		countdownTimer = new Countdown();
		countdownTimer.setInterval(1000);
		// The countdown ticks every 1000 ms, so the interval in milliseconds divided by 1000 gives
		// the tick count, e.g. 60000 ms gives 60 ticks.
		countdownTimer.setDefaultCount(RingingMode.fromId(SettingsProvider.getSettings().getRingingMode()).getIntervalMillis() / 1000);
		countdownTimer.addListener(new RingingAlertCallback(this));
		countdownTimer.start();
	}

	protected void onDialogReady(ConfirmDialogFragment page) {
		// Calls the base onPageReady rather than this class's override, which would call back into
		// this method.
		super.onPageReady(page);
		((ConfirmDialogFragment) this.getPage()).setMessage(this.getIntent()
				.getStringExtra("message"));
		startCountdown();
		dismissKeyguard();
	}

	@Override
	protected void onPageReady(Page e) {
		this.onDialogReady((ConfirmDialogFragment) e);
	}

	@Override
	protected void initDialogContent() {
		setTitleRes(R.string.title_alert_info);
	}

	@Override
	protected void onDestroy() {
		stopRingtone();
		stopVibration();
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
		}
		if (countdownTimer != null) {
			countdownTimer.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		((ConfirmDialogFragment) this.getPage()).setMessage(intent
				.getStringExtra("message"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		releaseWakeLock();
	}

	@Override
	protected void onResume() {
		super.onResume();
		acquireWakeLock();
	}

}
