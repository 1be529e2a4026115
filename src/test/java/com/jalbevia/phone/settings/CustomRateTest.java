/*
 * Sets a custom exchange rate through the settings dialog, then proves the server keeps it. After
 * the app ends and the local values are zeroed, a fresh settings tab must load 6.8 and state 1
 * back. The user id "1001" is set first so the tab loads that user's state.
 */
package com.jalbevia.phone.settings;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.jalbevia.host.AppHost;
import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.CustomExchangeRateFragment;
import com.jalbevia.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomRateTest {
    private final AppSettings settings = SettingsProvider.getSettings();

    @Before
    public void setUp() {
        StubServer.start().reset();
        settings.setUserid("1001");
    }

    @After
    public void tearDown() throws Exception {
        AppHost.end();
    }

    @Test
    public void customRateIsKeptOnTheServerAndLoadedBack() throws Exception {
        SettingsTab tab = new SettingsTab();
        AppHost.waitFor(() -> settings.getCustomRateValue() > 0, 10000); // the user state is loaded
        tab.click(R.id.item_custom_exchange_rate);
        CustomExchangeRateFragment dialog = tab.dialog(CustomExchangeRateFragment.class);
        ((EditText) SettingsTab.view(dialog, R.id.exchange_rate)).setText("."); // a lone decimal point is refused
        SettingsTab.view(dialog, R.id.button_confirm).performClick();
        // The dialog stays open after a refused value, so the same fields are reused for the valid
        // entry.
        assertEquals("Not a valid number", ShadowToast.getTextOfLatestToast());
        ((EditText) SettingsTab.view(dialog, R.id.exchange_rate)).setText("6.8");
        SettingsTab.view(dialog, R.id.button_confirm).performClick();
        // The float is compared within 0.001 because 6.8f is not exact.
        AppHost.waitFor(() -> Math.abs(settings.getCustomRateValue() - 6.8f) < 0.001f, 10000);
        SettingsTab.view(dialog, R.id.switch_custom_exchange_rate).performClick();
        AppHost.waitFor(() -> settings.getCutsomRateState() == 1, 10000);
        AppHost.end();

        // With both values zeroed, the following wait can only succeed once the load from the
        // server refills them.
        settings.setCustomRateValue(0);
        settings.setCutsomRateState(0);
        new SettingsTab();
        AppHost.waitFor(() -> settings.getCustomRateValue() > 0, 10000);
        assertEquals(6.8f, settings.getCustomRateValue(), 0.001f);
        assertEquals(1, settings.getCutsomRateState());
    }
}
