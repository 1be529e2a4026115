/*
 * Runs the statistics service from the intent the main screen sends and checks its two reports.
 * The first report registers the device, which writes an id under "mphoneId" in the "statistics"
 * store. The second is a launch report, marked by uploadedToday. The second test starts with the
 * stub server stopped and calls the thread's tick to retry the registration. It then moves the
 * default time zone to a new local day so the report is sent again.
 */
package com.jalbevia.phone.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jalbevia.host.AppHost;
import com.jalbevia.server.StubServer;
import com.tordaza.page.PrefStore;

import java.util.Date;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Before
    public void setUp() {
        // Emptying the store before each test makes mphoneId() read its -1 default until a
        // registration writes an id.
        PrefStore.forName("statistics").clear2();
    }

    /** The statistics service as the main screen starts it. */
    private static StatisticService startedByTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.launch(new Intent("com.jalbevia.phone.MAIN"));
        // Every started service is drained, and the last one with the statistics action is kept,
        // so the service is built from the intent the main screen actually sent.
        Intent statistics = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; )
            if ("com.jalbevia.phone.STATISTIC_SERVICE".equals(started.getAction()))
                statistics = started;
        return Robolectric.buildService(StatisticService.class, statistics).create().startCommand(0, 1).get();
    }

    private static long mphoneId() {
        return PrefStore.forName("statistics").getLong2("mphoneId", -1);
    }

    @Test
    public void theStartRegistersTheDeviceAndReportsTheLaunch() throws Exception {
        StubServer.start().reset();
        StatisticService service = startedByTheMainScreen();
        // The wait has a 10000 ms limit; the asserts below then tell a slow upload apart from a
        // missing one.
        AppHost.waitFor(() -> service.uploadedToday, 10000);
        assertNotEquals(-1, mphoneId());
        assertTrue(service.uploadedToday);
    }

    @Test
    public void aTickRegistersTheDeviceWhenTheServerWasDownAtTheStartAndReportsOncePerDay() throws Exception {
        StubServer.start().stop();
        StatisticService service = startedByTheMainScreen();
        AppHost.settle(1000); // the registration is refused
        StubServer.start().reset();
        assertFalse(service.registered);

        StatisticThread thread = new StatisticThread(service);
        thread.tick();
        AppHost.waitFor(() -> service.uploadedToday, 10000);
        assertNotEquals(-1, mphoneId());
        assertTrue(service.uploadedToday);

        TimeZone home = TimeZone.getDefault();
        try {
            // UTC+14, or UTC-12 when UTC+14 still shows today's weekday, always gives a different
            // weekday. At any moment those two zones' dates differ by one or two days, so at least
            // one of them differs from the current date.
            int today = new Date().getDay();
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"));
            if (new Date().getDay() == today)
                TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
            thread.tick();
            // On a new day, tick must clear the flag at once, before the new report has been sent.
            assertFalse(service.uploadedToday);
            AppHost.waitFor(() -> service.uploadedToday, 10000);
        } finally {
            // The zone is restored even if a wait fails, so later tests run in the machine's own
            // zone.
            TimeZone.setDefault(home);
        }
        assertTrue(service.uploadedToday);
    }
}
