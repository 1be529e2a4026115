/*
 * Runs the main screen under Robolectric against a stub server that is reset before each test. The
 * launcher splash hands off to the MAIN action, the main pager holds four tab pages, the SETTING
 * action opens on the last tab, the night-mode row restarts the screen in a dark theme, and back
 * must be pressed twice within the exit window to leave. Activities that the app starts are only
 * recorded by the shadow application, so each test takes the recorded intent and launches it
 * itself.
 */
package com.jalbevia.phone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TabHost;

import com.jalbevia.host.AppHost;
import com.jalbevia.phone.MainActivity;
import com.jalbevia.phone.R;
import com.jalbevia.phone.pages.InformationFragment;
import com.jalbevia.phone.pages.QuotationPage;
import com.jalbevia.phone.pages.SettingsFragment;
import com.jalbevia.phone.pages.ToolsFragment;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.server.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Application app;

    @Before
    public void setUp() {
        // Resetting the stub server gives each test the server's starting data, whatever an
        // earlier test changed.
        StubServer.start().reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void launcherSplashLeadsToMainWithFourTabsAndTheQuotationListFilled() throws Exception {
        Activity welcome = AppHost.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()));
        // A one-element array lets the polling lambda keep the intent it drains from the shadow
        // application.
        Intent[] next = new Intent[1];
        AppHost.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 15000);
        assertEquals("com.jalbevia.phone.MAIN", next[0].getAction());
        assertTrue(welcome.isFinishing());
        // The splash's next screen is only recorded, never started, so the test launches it here.
        Activity main = AppHost.launch(next[0]);
        assertTrue(main instanceof MainActivity);
        // The list counts as filled once a "BTC/CNY" row text appears anywhere in the window.
        AppHost.waitFor(() -> AppHost.texts(main.getWindow().getDecorView()).contains("BTC/CNY"), 15000);

        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        List<String> texts = AppHost.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("BTC/CNY"));
        // The visibility flag is set while the main screen is in front; pausing clears it again
        // further down.
        assertTrue(SettingsProvider.getSettings().isAppVisible());
    }

    @Test
    public void eachTabOpensItsPageAndIsKept() throws Exception {
        // The price-float setting must be on before setup, so that the service start is recorded
        // during creation.
        SettingsProvider.getSettings().setPriceFloat(true);
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, new Intent("com.jalbevia.phone.SETTING")).setup();
        List<String> services = new ArrayList<>();
        // Drains every recorded service start, so the check does not depend on the order the
        // services were started in.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            services.add(service.getAction());
        }
        assertTrue(services.toString(), services.contains("com.jalbevia.phone.service.PriceFloatService"));

        FragmentActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The SETTING action opens the pager on its last page, index 3, rather than the first.
        assertEquals(3, pager.getCurrentItem());
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        Class[] pages = {QuotationPage.class, ToolsFragment.class, InformationFragment.class, SettingsFragment.class};
        for (int tab = 0; tab < 4; tab++) {
            tabs.setCurrentTab(tab);
            // An effectively final copy of the loop index, for use inside the lambda.
            int shown = tab;
            // The pager creates its pages lazily, so the test waits for the fragment at this
            // position to exist.
            AppHost.waitFor(() -> AppHost.page(main.getSupportFragmentManager(), R.id.viewpager, shown) != null, 5000);
            assertEquals(tab, pager.getCurrentItem());
            // Choosing a tab also saves its index as the root navigation setting.
            assertEquals(tab, SettingsProvider.getSettings().getRootNav());
            // Asking the adapter for each position checks which fragment class sits there and that
            // it has a view.
            Object page = pager.getAdapter().instantiateItem(pager, tab);
            assertEquals(pages[tab], page.getClass());
            assertNotNull(((android.support.v4.app.Fragment) page).getView());
        }

        // A new MAIN intent on the running screen sends the pager back to the first tab.
        controller.newIntent(new Intent("com.jalbevia.phone.MAIN"));
        assertEquals(0, pager.getCurrentItem());
        controller.pause();
        assertFalse(SettingsProvider.getSettings().isAppVisible());
    }

    @Test
    public void nightModeRowRestartsTheMainScreenOnSettingsInTheDarkTheme() throws Exception {
        FragmentActivity main = AppHost.main(3);
        assertEquals(R.style.Theme_App_Light, (int) shadowOf(main).callGetThemeResId());
        main.findViewById(R.id.item_night_mode).performClick();
        // The row finishes this screen and asks for a new one with the SETTING action, so the
        // restart lands on the settings tab.
        assertTrue(main.isFinishing());
        List<String> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; )
            started.add(intent.getAction());
        assertTrue(started.toString(), started.contains("com.jalbevia.phone.SETTING"));

        FragmentActivity again = (FragmentActivity) AppHost.launch(new Intent("com.jalbevia.phone.SETTING"));
        assertEquals(R.style.Theme_App_Dark, (int) shadowOf(again).callGetThemeResId());
        assertEquals(3, ((ViewPager) again.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void backOnceShowsTheExitTipAndTwiceWithinTwoSecondsLeaves() throws Exception {
        Activity main = AppHost.launch(new Intent("com.jalbevia.phone.MAIN"));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(app.getString(R.string.msg_exit_confirm), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Moving the clock on 2.5 s passes the two-second window, so the next back press counts as
        // a first press again.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
