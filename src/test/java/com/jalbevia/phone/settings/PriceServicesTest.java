/*
 * Switches the price float window, the price notification and night mode on from the settings tab,
 * and runs the service each one starts through Robolectric's service controller. Prices come from
 * the stub server with a 1 s refresh time. Stopping the server mid-test must turn the float window
 * to "- -" and the notification to its failure text. The controller is kept in a field so tearDown
 * destroys the service, and the server is started again there because two tests stop it.
 */
package com.jalbevia.phone.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalbevia.host.AppHost;
import com.jalbevia.phone.R;
import com.jalbevia.phone.service.ChangeThemeService;
import com.jalbevia.phone.service.PriceFloatService;
import com.jalbevia.phone.service.PriceNotificationService;
import com.jalbevia.server.StubServer;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class PriceServicesTest {
    private final AppSettings settings = SettingsProvider.getSettings();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by switchOn; it stays null in the night mode test, which builds and destroys its own
     * service.
     */
    private ServiceController service;

    @Before
    public void setUp() {
        StubServer.start().reset();
        settings.setRefreshTime(1);
    }

    @After
    public void tearDown() throws Exception {
        if (service != null)
            service.destroy();
        StubServer.start();
        AppHost.end();
    }

    /** Switches the row on in the settings tab and runs the service it starts. */
    private void switchOn(int row, int toggle, Class type) throws Exception {
        // Opening the tab starts the main screen's own services. These are drained first, so the
        // next started service is the one the switch starts.
        SettingsTab tab = new SettingsTab();
        while (shadowOf(app).getNextStartedService() != null) ; // the main screen's own services
        tab.click(row);
        assertTrue(((CompoundButton) tab.fragment.getView().findViewById(toggle)).isChecked());
        Intent started = shadowOf(app).getNextStartedService();
        // The started intent must name the app's package, not just an action.
        assertEquals(app.getPackageName(), started.getPackage());
        service = Robolectric.buildService(type, started).create().startCommand(0, 1);
    }

    @Test
    public void floatWindowShowsServerPricesThenDashesWhenTheServerIsGone() throws Exception {
        // Two coin:platform entries, each ending in an underscore; the first gives the row label
        // checked below, "BTC OKCoin".
        settings.setPriceFloatPlat("btc:okcoin_ltc:huobi_");
        switchOn(R.id.item_price_float, R.id.switch_price_float, PriceFloatService.class);
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        ViewGroup flipper = null;
        // The float window is added to the window manager, not to an activity, so the flipper is
        // searched for among all of its views.
        for (View window : windows.getViews())
            if (window.findViewById(R.id.flipper_scroll) != null)
                flipper = (ViewGroup) window.findViewById(R.id.flipper_scroll);
        // The lambdas below need an effectively final copy of flipper.
        ViewGroup shown = flipper;
        // Waits until the first row shows digits and dots only, so BigDecimal can parse it.
        AppHost.waitFor(() -> shown.getChildCount() > 0 && price(shown).matches("[0-9.]+"), 10000);
        View row = flipper.getChildAt(0);
        assertTrue(new BigDecimal(price(flipper)).signum() > 0);
        assertEquals("BTC OKCoin", ((TextView) row.findViewById(R.id.platform)).getText().toString());

        StubServer.start().stop();
        AppHost.waitFor(() -> price(shown).equals("- -"), 10000);
        assertEquals("- -", price(flipper));
    }

    private static String price(ViewGroup flipper) {
        return ((TextView) flipper.getChildAt(0).findViewById(R.id.price)).getText().toString();
    }

    private String notificationText() {
        // Id 5 is the service's notification. An empty string while none is shown lets the waits
        // test the text without a null check.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(5);
        return shown == null ? "" : shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void notificationShowsTheLeadPriceThenTheFailure() throws Exception {
        settings.setPriceNotificationPlat("btc:okcoin_");
        switchOn(R.id.item_price_notification, R.id.switch_price_notification, PriceNotificationService.class);
        AppHost.waitFor(() -> notificationText().startsWith("OKCoin"), 10000);
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(5);
        assertEquals("比特币实时行情", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The lead price is the platform, a colon, ￥ and an amount with two decimals, such as
        // "OKCoin:￥1234.56".
        assertTrue(notificationText().matches("OKCoin:￥\\d+\\.\\d\\d.*"));

        StubServer.start().stop();
        AppHost.waitFor(() -> notificationText().equals("网络异常，获取价格失败"), 10000);
        assertEquals("网络异常，获取价格失败", notificationText());
    }

    @Test
    public void nightModeOverlayStartedTwiceIsGoneWhenItsServiceStops() throws Exception {
        SettingsTab tab = new SettingsTab();
        while (shadowOf(app).getNextStartedService() != null) ; // the main screen's own services
        tab.click(R.id.item_night_mode);
        Intent started = shadowOf(app).getNextStartedService();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // Window count before the service starts; after destroy it must be back to this, so
        // neither start leaves an overlay behind.
        int shown = windows.getViews().size();
        ServiceController theme = Robolectric.buildService(ChangeThemeService.class, started).create()
                .startCommand(0, 1).startCommand(0, 2); // started again while it runs
        theme.destroy();
        assertEquals(shown, windows.getViews().size());
    }
}
