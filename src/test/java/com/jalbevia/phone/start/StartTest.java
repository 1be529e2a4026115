package com.jalbevia.phone.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import app.theme.ThemeManager;
import com.jalbevia.host.AppHost;
import com.jalbevia.phone.R;
import com.jalbevia.phone.settings.SettingsProvider;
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

    private List<String> startedActions() {
        List<String> actions = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    @Test
    public void splashLeadsToMainWhenNoUpdateIsOffered() throws Exception {
        Activity welcome = splash();
        AppHost.settle(3000);
        assertEquals("[com.jalbevia.phone.MAIN]", startedActions().toString());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void newerVersionOpensTheConfirmDialogWithItsLogAndDownloads() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        Activity welcome = splash();
        AppHost.settle(3000);
        Intent confirm = shadowOf(app).getNextStartedActivity();
        assertEquals("com.jalbevia.phone.APPLICATION_UPDATE_CONFIRM", confirm.getAction());
        assertFalse(welcome.isFinishing());

        Activity dialog = AppHost.launch(confirm);
        String log = ((TextView) dialog.findViewById(R.id.text_dialog_content)).getText().toString();
        assertTrue(log, log.contains("Faster quotes"));
        assertEquals(app.getString(R.string.noew_update), ((TextView) dialog.findViewById(R.id.button_confirm)).getText());
        dialog.findViewById(R.id.button_confirm).performClick();
        AppHost.settle(3000);

        assertTrue(startedActions().containsAll(List.of(Intent.ACTION_VIEW, "com.jalbevia.phone.MAIN")));
        File apk = new File(android.os.Environment.getExternalStorageDirectory(), "jalbevia/jalbevia-v1.0.0.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            assertTrue(zip.getEntry("version.txt") != null);
        }
    }

    @Test
    public void nightModeSettingPicksTheDarkThemeAndDialogs() {
        assertEquals(R.style.Theme_App_Light, ThemeManager.getCurrentThemeId(app));
        assertEquals(R.style.Dialog_day, SettingsProvider.getSettings().selectByTheme(R.style.Dialog_day, R.style.Dialog_night));
        ThemeManager.setCurrentTheme(2);
        SettingsProvider.getSettings().setNightMode(true);
        assertEquals(R.style.Theme_App_Dark, ThemeManager.getCurrentThemeId(app));
        assertEquals(R.style.Dialog_night, SettingsProvider.getSettings().selectByTheme(R.style.Dialog_day, R.style.Dialog_night));
    }
}
