package com.jalbevia.phone.settings;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import app.theme.ThemeManager;
import com.jalbevia.phone.pages.SettingsFragment;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The settings tab hosted on its own, as the main screen hosts it; finds the dialogs its rows open. */
class SettingsTab {
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle state) {
            setTheme(ThemeManager.getCurrentThemeId(this));
            super.onCreate(state);
        }
    }

    private static final List<ActivityController> opened = new ArrayList<>();
    final SettingsFragment fragment = new SettingsFragment();

    SettingsTab() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        opened.add(controller);
        FragmentActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        shadowOf(activity.getMainLooper()).idle();
    }

    /** Closes the tabs a test opened, so that their preference listeners go. */
    static void closeAll() {
        for (ActivityController controller : opened)
            controller.pause().stop().destroy();
        opened.clear();
    }

    void click(int id) {
        fragment.getView().findViewById(id).performClick();
        shadowOf(fragment.getActivity().getMainLooper()).idle();
    }

    String text(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** The dialog of the given type shown by the tab or by one of its dialogs, or null. */
    static <T extends DialogFragment> T dialog(FragmentManager manager, Class<T> type) {
        if (manager.getFragments() != null)
            for (Fragment f : manager.getFragments()) {
                if (type.isInstance(f) && f.isAdded())
                    return type.cast(f);
                T inner = f == null || !f.isAdded() ? null : dialog(f.getChildFragmentManager(), type);
                if (inner != null)
                    return inner;
            }
        return null;
    }

    <T extends DialogFragment> T dialog(Class<T> type) {
        return dialog(fragment.getChildFragmentManager(), type);
    }

    static View view(DialogFragment dialog, int id) {
        return dialog.getView().findViewById(id);
    }
}
