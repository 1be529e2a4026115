/*
 * Checks two behaviours of the page library. A Page calls onViewAttached while inflateContextView
 * runs, at a point where the layout's views can already be found. AppSession keeps notifying the
 * rest of a key's listeners when one of them removes itself during finish.
 */
package com.tordaza.page;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.jalbevia.phone.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = PageApplication.class)
public class PageTest {

    private final List<String> calls = new ArrayList<>();

    @Test
    public void onViewAttachedFindsTheInflatedViews() {
        Page page = new Page() {
            protected void onViewAttached(View view) {
                calls.add(getText(R.id.bg_drag_tip));
            }
        };
        page.inflateContextView(RuntimeEnvironment.getApplication(), R.layout.page_drag_tip);
        // The callback ran exactly once, and the TextView held the layout's drag_tip text.
        assertEquals("[" + RuntimeEnvironment.getApplication().getString(R.string.drag_tip) + "]", calls.toString());
    }

    @Test
    public void aListenerRemovingItselfLetsTheOthersHearTheChange() {
        SessionListener first = new SessionListener() {
            public void onStateChanged() {
                calls.add("first");
                AppSession.removeListener("checkUpdate", this);
            }
        };
        SessionListener second = new SessionListener() {
            public void onStateChanged() {
                calls.add("second");
            }
        };
        AppSession.addListener("checkUpdate", first);
        AppSession.addListener("checkUpdate", second);
        AppSession.finish("checkUpdate");
        // The listeners are registered on static AppSession state, so second is removed to leave
        // the key clean for later tests.
        AppSession.removeListener("checkUpdate", second);
        assertEquals("[first, second]", calls.toString());
    }
}
