/*
 * Shares the app to Weibo from the settings tab. The test ends once the "Shared" toast shows and
 * AppHost.inside reports false for SettingsFragment's onComplete, meaning the share callback has
 * returned.
 */
package com.jalbevia.phone.settings;

import static com.jalbevia.host.AppHost.until;

import com.jalbevia.host.AppHost;
import com.jalbevia.phone.R;
import com.jalbevia.phone.pages.SettingsFragment;
import com.jalbevia.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareAppTest {

    @After
    public void tearDown() throws Exception {
        AppHost.end();
    }

    @Test
    public void shareTheAppToWeiboShowsTheResultAndTheCallbackReturns() throws Exception {
        StubServer.start().reset();
        SettingsTab tab = new SettingsTab();
        tab.click(R.id.item_share_app);
        // The share targets appear in a dialog after the click, so the test waits for that dialog
        // before clicking.
        until(() -> AppHost.dialogWith(R.id.share_weibo) != null);
        AppHost.dialogWith(R.id.share_weibo).findViewById(R.id.share_weibo).performClick();
        until(() -> "Shared".equals(ShadowToast.getTextOfLatestToast()) && !AppHost.inside(SettingsFragment.class, "onComplete"));
    }
}
