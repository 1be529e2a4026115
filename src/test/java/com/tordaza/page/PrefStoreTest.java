package com.tordaza.page;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = PageApplication.class)
public class PrefStoreTest {

    @Test
    public void writesReadsAndNotifiesListeners() {
        final List keys = new ArrayList();
        SharedPreferences.OnSharedPreferenceChangeListener listener = (prefs, key) -> keys.add(key);
        PrefStore store = PrefStore.forName("log").registerListener(listener);

        store.putInt2("t", 2).putString2("phone", "13800000000");
        assertEquals(2, PrefStore.forName("log").getInt2("t", 0));
        assertEquals("13800000000", PrefStore.forName("log").getStringOrNull("phone"));
        assertEquals(2, keys.size());

        store.remove2("phone");
        assertEquals(null, store.getStringOrNull("phone"));
        assertEquals("phone", keys.get(2));

        store.unregisterListener(listener).putInt2("t", 1);
        assertEquals(1, store.getInt2("t", 0));
        assertEquals(3, keys.size());
    }
}
