/*
 * Starts the app from its launcher entry and follows the activities it starts. awaitStarted moves
 * every newly started activity intent into the started list and returns the first one with the
 * wanted action, so later calls also see intents started earlier. The update test sets the
 * installed version to "0.9" and expects the update confirm screen as the only start. It then
 * accepts the update and checks that the download opens as a zip. The last test shows and
 * dismisses loading dialogs in mixed order.
 */
package com.jalbevia.phone.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.jalbevia.host.AppHost;
import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.LoadingDialog;
import com.jalbevia.server.StubServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() {
        StubServer.start().reset();
        app = RuntimeEnvironment.getApplication();
    }

    private Activity splash() {
        return AppHost.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()));
    }

    /**
     * Kept across awaitStarted calls; the size check in the update test reads it right after the
     * first wait.
     */
    private final List<Intent> started = new ArrayList<>();

    /** Lets the app run until it has started an activity for the action, at most 15 s. */
    private Intent awaitStarted(String action) throws InterruptedException {
        AppHost.waitFor(() -> {
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; )
                started.add(intent);
            return started.stream().anyMatch(intent -> action.equals(intent.getAction()));
        }, 15000);
        // Returns null when no matching intent came within the 15 s limit.
        return started.stream().filter(intent -> action.equals(intent.getAction())).findFirst().orElse(null);
    }

    @Test
    public void newerVersionOpensTheConfirmDialogWithItsLogAndDownloads() throws Exception {
        // A low version name, so the server's release counts as newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        Activity welcome = splash();
        Intent confirm = awaitStarted("com.jalbevia.phone.APPLICATION_UPDATE_CONFIRM");
        // Only the confirm screen has been started, and the splash is not finishing, so it waits
        // for the user's answer.
        assertEquals(1, started.size());
        assertFalse(welcome.isFinishing());

        Activity dialog = AppHost.launch(confirm);
        String log = ((TextView) dialog.findViewById(R.id.text_dialog_content)).getText().toString();
        assertTrue(log, log.contains("Faster quotes"));
        assertEquals(app.getString(R.string.noew_update), ((TextView) dialog.findViewById(R.id.button_confirm)).getText());
        dialog.findViewById(R.id.button_confirm).performClick();

        assertNotNull(awaitStarted("com.jalbevia.phone.MAIN"));
        assertNotNull(awaitStarted(Intent.ACTION_VIEW));
        File apk = new File(android.os.Environment.getExternalStorageDirectory(), "jalbevia/jalbevia-v1.0.0.apk");
        // Opening the file as a zip and finding version.txt shows that the download reached this
        // path as a readable archive.
        try (ZipFile zip = new ZipFile(apk)) {
            assertTrue(zip.getEntry("version.txt") != null);
        }
    }

    @Test
    public void loadingDialogsShowAndCloseEachOnItsOwn() throws Exception {
        FragmentActivity main = AppHost.main(0);
        LoadingDialog first = new LoadingDialog(), second = new LoadingDialog();
        first.show(main.getSupportFragmentManager(), null);
        second.show(main.getSupportFragmentManager(), null);
        main.getSupportFragmentManager().executePendingTransactions();
        // Both dialogs are shown at once; the second must be added even though the first is still
        // open.
        assertTrue(second.isAdded());
        second.dismiss();
        // Dismissing a dialog that was never shown must complete without an exception.
        new LoadingDialog().dismiss(); // as a page does when its load ends without having shown its dialog
        first.dismiss();
        main.getSupportFragmentManager().executePendingTransactions();
        // No loading dialog remains once both shown ones have been dismissed.
        assertNull(AppHost.dialogWith(R.id.loading_dialog_text));
    }
}
