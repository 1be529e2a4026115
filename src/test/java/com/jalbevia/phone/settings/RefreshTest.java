/*
 * Checks how the refresh time drives the float window countdown. A listener registered with
 * FloatWindowManager records the remaining seconds when a countdown starts and counts how often
 * one finishes. pass() advances the main looper's clock, so countdowns run without real waiting.
 * Economize mode sets the refresh time to -1, which holds off finishes. The refresh time goes back
 * to 30 when economize mode is switched off, or when the app resumes on Wi-Fi.
 */
package com.jalbevia.phone.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.jalbevia.host.AppHost;
import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.EconomizeFlowFragment;
import com.jalbevia.phone.exchangerate.RefreshTimeSettingPage;
import com.jalbevia.phone.floatwindow.FloatWindowManager;
import com.jalbevia.server.StubServer;
import com.tordaza.countdown.CountdownListener;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class RefreshTest {
    private final AppSettings settings = SettingsProvider.getSettings();
    /**
     * started stays -1 until a countdown starts; finished is reset where a test counts.
     */
    private int started = -1, finished = 0;
    private final CountdownListener listener = new CountdownListener() {
        protected void onStart() {
            started = getRemaining();
        }

        protected void onFinish() {
            finished++;
        }
    };

    @Before
    public void setUp() {
        StubServer.start().reset();
        FloatWindowManager.addListener(listener);
    }

    @After
    public void tearDown() throws Exception {
        FloatWindowManager.removeListener(listener);
        AppHost.end();
    }

    private void pass(int seconds) {
        // Runs every main looper task due within the given seconds of emulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Opens Settings > Economize mode and returns its switch. */
    private static CompoundButton economizeSwitch(SettingsTab tab) {
        tab.click(R.id.item_economize_mode);
        return (CompoundButton) SettingsTab.view(tab.dialog(EconomizeFlowFragment.class), R.id.switch_economize_mode);
    }

    @Test
    public void chosenRefreshTimeIsTheCountdownLength() throws Exception {
        SettingsTab tab = new SettingsTab();
        tab.click(R.id.item_refresh_time);
        ListView list = (ListView) SettingsTab.view(tab.dialog(RefreshTimeSettingPage.class), R.id.refresh_time_list);
        // Position 1 of the list is the 5 s entry.
        list.performItemClick(null, 1, 1);
        pass(1);
        assertEquals(5, settings.getRefreshTime());
        assertEquals("5 s", tab.text(R.id.content_refresh_time));

        // Restarting the countdown makes onStart record its length under the new setting.
        FloatWindowManager.stop();
        FloatWindowManager.start();
        assertEquals(5, started);
    }

    @Test
    public void economizeModeHoldsTheCountdownOffWifiAndSwitchingItOffRestoresTheRefreshTime() throws Exception {
        SettingsTab tab = new SettingsTab();
        assertEquals(30, settings.getRefreshTime());
        CompoundButton economize = economizeSwitch(tab);

        economize.performClick();
        assertEquals(-1, settings.getRefreshTime());
        assertEquals("On", tab.text(R.id.content_economize_mode));
        finished = 0;
        // 40 s is longer than the 30 s default, so a running countdown would have finished at
        // least once.
        pass(40);
        assertEquals(0, finished);

        economize.performClick();
        assertEquals(30, settings.getRefreshTime());
        assertEquals("Off", tab.text(R.id.content_economize_mode));
        // 31 s covers one full 30 s countdown.
        pass(31);
        assertTrue(finished > 0);
    }

    @Test
    public void resumingAppliesEconomizeModeToTheNetworkInUse() throws Exception {
        SettingsTab tab = new SettingsTab();
        economizeSwitch(tab).performClick();
        assertEquals(-1, settings.getRefreshTime());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network active at the start, kept so the test can switch back to it after the Wi-Fi
        // step.
        NetworkInfo mobile = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Pausing and resuming the main screen applies economize mode to whichever network is
        // active at that moment.
        AppHost.controller(tab.main).pause().resume();
        assertEquals(30, settings.getRefreshTime());

        shadowOf(connectivity).setActiveNetworkInfo(mobile);
        AppHost.controller(tab.main).pause().resume();
        assertEquals(-1, settings.getRefreshTime());
    }
}
