package com.jalbevia.phone.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import com.jalbevia.host.AppHost;
import com.jalbevia.phone.service.StatisticService;
import com.jalbevia.server.StubServer;
import com.tordaza.page.PrefStore;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /** How many launches the server has counted for the device. */
    private static Object launches(StubServer server, long id) throws Exception {
        Field field = StubServer.class.getDeclaredField("launches");
        field.setAccessible(true);
        return ((Map) field.get(server)).get(id);
    }

    @Test
    public void registersTheDeviceReportsTheLaunchAndReportsAgainTheNextDay() throws Exception {
        StubServer server = StubServer.start();
        server.reset();
        PrefStore.forName("statistics").clear2();
        Robolectric.buildService(StatisticService.class, new Intent("com.jalbevia.phone.STATISTIC_SERVICE")).create().startCommand(0, 1);
        AppHost.settle(2000);
        long id = PrefStore.forName("statistics").getLong2("mphoneId", -1);
        assertNotEquals(-1, id);
        assertEquals(1, launches(server, id));

        TimeZone home = TimeZone.getDefault();
        try {
            int today = new Date().getDay();
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"));
            if (new Date().getDay() == today)
                TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
            for (Thread thread : Thread.getAllStackTraces().keySet())
                if (thread.getClass().getSimpleName().equals("StatisticThread"))
                    thread.interrupt();
            AppHost.settle(2000);
        } finally {
            TimeZone.setDefault(home);
        }
        assertEquals(2, launches(server, id));
    }
}
