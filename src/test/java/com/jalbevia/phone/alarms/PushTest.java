/*
 * Robolectric tests for the alarm push path: the message text built for each alarm rule, a pushed
 * alarm from receipt through notification, ringing and dismissal, and the binding of the push
 * registration id to the user. The last test covers a binding refused at start that is uploaded
 * again by the first request after login. Each test starts with the stub server reset, AppSession
 * extras and the bindPushId state cleared, and no user id, so the push-id flags begin unset.
 */
package com.jalbevia.phone.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.TextView;

import cn.jpush.android.stats.f;
import com.jalbevia.host.AppHost;
import com.jalbevia.phone.R;
import com.jalbevia.phone.model.RingingMode;
import com.jalbevia.phone.push.AlertMessages;
import com.jalbevia.phone.push2.PushIdBinder;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.phone.util.LoginApi;
import com.jalbevia.phone.util.LoginListener;
import com.jalbevia.phone.util.RequestParams;
import com.jalbevia.server.StubServer;
import com.tordaza.common.LoadState;
import com.tordaza.http.JsonObjectResponseHandler;
import com.tordaza.page.AppSession;

import java.lang.reflect.Field;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;

    @Before
    public void setUp() {
        StubServer.start().reset();
        app = RuntimeEnvironment.getApplication();
        AppSession.extras.clear();
        AppSession.clearState("bindPushId");
        // No user is signed in at the start; tests that need one set it themselves.
        SettingsProvider.getSettings().setUserid(null);
    }

    @Test
    public void alertMessagesNameEachRule() throws Exception {
        // Type 1 reads price_up or price_down; types 2 and 3 take the direction from current
        // against price, e.g. 11.2 against 10 rose and 8.9 fell, with offset as an amount for type
        // 2 and a percent for type 3. Currency 0 prints ￥ and 1 prints $, and whole numbers print
        // as doubles, so 10 shows as 10.0.
        String[][] single = {
                {"{type:1,price_up:10,current:'10.5',currency:0}", "Price ￥10.5 broke above ￥10.0"},
                {"{type:1,price_down:9,current:'8.5',currency:1}", "Price $8.5 fell below $9.0"},
                {"{type:2,price:10,offset:1,current:'11.2',currency:0}", "Price ￥11.2 rose ￥1.0 above ￥10.0"},
                {"{type:2,price:10,offset:1,current:'8.9',currency:0}", "Price ￥8.9 fell ￥1.0 below ￥10.0"},
                {"{type:3,price:10,offset:5,current:'10.6',currency:0}", "Price ￥10.6 rose 5.0% above ￥10.0"},
                {"{type:3,price:10,offset:5,current:'9.4',currency:0}", "Price ￥9.4 fell 5.0% below ￥10.0"}};
        for (String[] c : single)
            assertEquals(c[1], AlertMessages.alertMessage(app, new JSONObject(c[0])));
        // Compare types 1 to 4 read higher, lower, a difference in amount and a difference in
        // percent, each naming market_cmp_cn and the gap.
        String[] compare = {"Price ￥3612.9 is ￥20.0 higher than on Huobi", "Price ￥3612.9 is ￥20.0 lower than on Huobi",
                "Price ￥3612.9 differs from Huobi by ￥20.0", "Price ￥3612.9 differs from Huobi by 20.0%"};
        for (int type = 1; type <= 4; type++)
            assertEquals(compare[type - 1], AlertMessages.multiAlertMessage(app,
                    new JSONObject("{type:" + type + ",market_cmp_cn:'Huobi',gap:20,currency:0,current:'3612.9'}")));
    }

    @Test
    public void pushedAlarmPostsTheReceiptNotifiesAndRingsByTheRingingMode() throws Exception {
        // The alarm posted here creates the history record whose id the pushed message carries.
        AppHost.post("http://api.pricealert.example/warm/setWarm.php", "{\"userid\":\"1001\",\"coin\":\"doge\","
                + "\"market\":\"btc38\",\"price_type\":\"last\",\"add\":[{\"type\":1,\"price_up\":0.001}]}");
        String msgId = history().getJSONObject(0).getString("id");
        // A one-minute ringing mode, checked below by idling past 61 seconds.
        SettingsProvider.getSettings().setRingingMode(RingingMode.A_MINUTE.getId());
        Uri tone = Uri.parse("content://media/internal/audio/media/1");
        Settings.System.putString(app.getContentResolver(), Settings.System.NOTIFICATION_SOUND, tone.toString());
        // The notification sound gets a 120-second length, longer than the 61 seconds idled below,
        // so the player stopping there comes from the ringing mode and not from the sound ending.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), new ShadowMediaPlayer.MediaInfo(120_000, 0));
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setinRestrictedInputMode(true); // the phone is locked
        // The shadow of a keyguard lock shows whether the app disabled and later re-enabled the
        // lock.
        ShadowKeyguardManager.ShadowKeyguardLock lock = Shadow.extract(keyguard.newKeyguardLock("test"));

        String json = "{type:1,custom_content:{coin_cn:'狗狗币',coin_en:'DOGE',market_cn:'比特时代',market_en:'BTC38',"
                + "price_type:'buy',type:1,price_up:0.001,current:'0.00128',currency:0}}";
        app.sendBroadcast(new Intent(f.f).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(f.r, msgId).putExtra(f.u, json));
        // Handling the push starts the ringing activity and posts a receipt, seen as receive_time
        // on the history record.
        AppHost.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        // history() declares Exception, so the condition turns any failure into an AssertionError,
        // which fails the wait.
        AppHost.until(() -> {
            try {
                return history().getJSONObject(0).has("receive_time");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        // The title joins coin_en, market_en and a label for the price type with hyphens.
        assertEquals("DOGE-BTC38-买一价", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Price ￥0.00128 broke above ￥0.001", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's content intent carries the MAIN action.
        assertEquals("com.jalbevia.phone.MAIN", shadowOf(n.contentIntent).getSavedIntent().getAction());

        // Robolectric only records the started activity; launching its intent creates the ringing
        // screen the assertions read.
        Activity ringing = AppHost.launch(shadowOf(app).getNextStartedActivity());
        assertEquals("DOGE-BTC38-买一价\nThe price is now ￥0.00128, above your alarm price ￥0.001.",
                ((TextView) ringing.findViewById(R.id.text_dialog_content)).getText().toString());
        assertEquals(app.getString(R.string.title_alert_info), ((TextView) ringing.findViewById(R.id.text_dialog_title)).getText());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertTrue(player(ringing).isPlaying());
        assertFalse(lock.isEnabled()); // the alarm shows over the lock screen
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(61)); // the minute of ringing runs out
        assertFalse(shadowOf(vibrator).isVibrating());
        // After the minute, vibration stops and the activity's mediaPlayer field is null again.
        assertNull(player(ringing));
        ringing.findViewById(R.id.button_confirm).performClick();
        AppHost.until(() -> lock.isEnabled()); // dismissed, the phone locks again
    }

    @Test
    public void pushIdFromTheRegistrationIsBound() throws Exception {
        // SosoApplication's JPush init broadcast the registration when the app started
        AppHost.until(() -> AppSession.extras.getBoolean("pushIdUpload"));
        // The bound push id equals the registration_id kept in the jpush preferences.
        assertEquals(app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("registration_id", null),
                SettingsProvider.getSettings().getPushId());
    }

    @Test
    public void pushIdRefusedAtRegistrationIsUploadedBeforeTheFirstRequestAfterLogin() throws Exception {
        SettingsProvider.getSettings().setUserid("999"); // a session the server no longer knows
        AppHost.until(() -> SettingsProvider.getSettings().getPushId() != null
                && AppSession.getState("bindPushId") == LoadState.READY); // the binding was answered
        // The refused binding leaves the upload flag false.
        assertFalse(AppSession.extras.getBoolean("pushIdUpload"));

        LoginApi.loginWithAccount(app, "demo", "demo123", new LoginListener() {
            public void onLoginSuccess() {}
            public void onLoginFailure() {}
        });
        AppHost.until(() -> "1001".equals(SettingsProvider.getSettings().getUserid()));
        boolean[] answered = {false};
        // A one-element array lets the anonymous handler set a flag that the until condition
        // reads, since both may capture only effectively final locals.
        PushIdBinder.post("http://api.example/warm/getWarmList.php", RequestParams.userParams(), new JsonObjectResponseHandler() {
            protected void onSuccess(Object data) {
                answered[0] = true;
            }

            protected void onFailure2() {
            }
        });
        AppHost.until(() -> answered[0]);
        // The flag is set once the first request through PushIdBinder after login is answered, so
        // the upload happened no later than that request.
        assertTrue(AppSession.extras.getBoolean("pushIdUpload"));
    }

    private static JSONArray history() throws Exception {
        // The server's alarm history for user 1001, as the data array of the reply.
        return new JSONObject(AppHost.post("http://api.example/warm/getWarmList.php", "{\"userid\":\"1001\"}")).getJSONArray("data");
    }

    private static android.media.MediaPlayer player(Activity ringing) throws Exception {
        // getDeclaredField looks only at the activity's own class, so mediaPlayer must be declared
        // there; setAccessible allows reading it when private.
        Field field = ringing.getClass().getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (android.media.MediaPlayer) field.get(ringing);
    }
}
