/*
 * Checks that a LazyCheckBox shows a checked state without calling its check-request listener when
 * that state comes from setCheckedDirectly and a save-and-restore round trip. It also checks that
 * the checked attribute from a layout shows as checked.
 */
package com.tordaza.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcelable;

import com.tordaza.page.PageApplication;
import com.tordaza.widget.listener.CheckRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = PageApplication.class)
public class LazyCheckBoxTest {

    @Test
    public void restoredAndLayoutCheckedStatesAreShownWithoutAskingTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        final List<Boolean> requests = new ArrayList<>();
        CheckRequestListener listener = new CheckRequestListener() {
            public void onCheckRequest(boolean checked) {
                requests.add(checked);
            }
        };
        LazyCheckBox before = new LazyCheckBox(context, null);
        before.setOnCheckRequestListener(listener);
        before.setCheckedDirectly(true);
        Parcelable state = before.onSaveInstanceState();

        LazyCheckBox after = new LazyCheckBox(context, null);
        after.setOnCheckRequestListener(listener);
        // The listener is set before the restore, so any request raised by restoring would be
        // recorded; the count of zero shows none was.
        after.onRestoreInstanceState(state);
        assertTrue(after.isChecked());
        assertEquals(0, requests.size());

        // No listener is set on this box, so only the attribute set decides its state.
        assertTrue(new LazyCheckBox(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.checked, "true").build()).isChecked());
    }
}
