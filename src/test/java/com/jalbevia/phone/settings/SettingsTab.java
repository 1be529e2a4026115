package com.jalbevia.phone.settings;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalbevia.host.AppHost;
import com.jalbevia.phone.MainActivity;
import com.jalbevia.phone.R;
import com.jalbevia.phone.pages.SettingsFragment;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The settings tab as a user reaches it: the main screen (com.jalbevia.phone.MAIN) and a tap on its Settings tab. */
class SettingsTab {
    private static final List<ActivityController> opened = new ArrayList<>();
    final ActivityController<MainActivity> controller;
    final SettingsFragment fragment;

    SettingsTab() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent("com.jalbevia.phone.MAIN")).setup();
        opened.add(controller);
        MainActivity main = controller.get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        shadowOf(main.getMainLooper()).idle();
        fragment = (SettingsFragment) AppHost.page(main.getSupportFragmentManager(), R.id.viewpager, 3);
    }

    /** Closes the screens a test opened, so that their preference listeners go. */
    static void closeAll() {
        for (ActivityController controller : opened)
            controller.pause().stop().destroy();
        opened.clear();
    }

    /** Forgets what an earlier test of the class set, key by key: PrefStore may still hold that test's preferences, and a
     *  tools tab left from it takes no null key, which clear() sends. */
    static void forgetSettings() {
        SharedPreferences prefs = SettingsProvider.getSettings().getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet())
            editor.remove(key);
        editor.commit();
    }

    void click(int id) {
        fragment.getView().findViewById(id).performClick();
        shadowOf(fragment.getActivity().getMainLooper()).idle();
    }

    String text(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** The dialog of the given type shown by the tab or by one of its dialogs, or null. */
    <T extends DialogFragment> T dialog(Class<T> type) {
        return AppHost.find(fragment.getChildFragmentManager(), type);
    }

    static View view(DialogFragment dialog, int id) {
        return dialog.getView().findViewById(id);
    }
}
