package com.jalbevia.phone.settings;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.jalbevia.host.AppHost;
import com.jalbevia.phone.R;
import com.jalbevia.phone.pages.SettingsFragment;

/** The settings tab as a user reaches it: the main screen (com.jalbevia.phone.MAIN) and its Settings tab. */
class SettingsTab {
    final FragmentActivity main;
    final SettingsFragment fragment;

    /**
     * Opens the main screen on tab 3 and takes page 3 of its pager as the settings fragment.
     */
    SettingsTab() throws InterruptedException {
        main = AppHost.main(3);
        fragment = (SettingsFragment) AppHost.page(main.getSupportFragmentManager(), R.id.viewpager, 3);
    }

    void click(int id) {
        fragment.getView().findViewById(id).performClick();
        // Idles the main looper so the dialogs, settings writes and service starts the click
        // posted are done before the caller looks.
        shadowOf(main.getMainLooper()).idle();
    }

    String text(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** The dialog of the given type shown by the tab or by one of its dialogs, or null. */
    <T extends DialogFragment> T dialog(Class<T> type) {
        // Searches from the fragment's child manager, so dialogs of the tab are found but not
        // those of the activity.
        return AppHost.find(fragment.getChildFragmentManager(), type);
    }

    static View view(DialogFragment dialog, int id) {
        return dialog.getView().findViewById(id);
    }
}
