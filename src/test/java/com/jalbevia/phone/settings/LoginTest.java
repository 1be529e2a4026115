package com.jalbevia.phone.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import com.jalbevia.host.AppHost;
import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.LoginPage;
import com.jalbevia.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final AppSettings settings = SettingsProvider.getSettings();

    @Before
    public void setUp() {
        StubServer.start().reset();
        settings.clear2();
    }

    @After
    public void tearDown() {
        SettingsTab.closeAll();
    }

    private SettingsTab logIn(String account, String password) throws Exception {
        SettingsTab tab = new SettingsTab();
        tab.click(R.id.button_log_in);
        LoginPage login = tab.dialog(LoginPage.class);
        ((EditText) SettingsTab.view(login, R.id.text_user)).setText(account);
        ((EditText) SettingsTab.view(login, R.id.text_password)).setText(password);
        SettingsTab.view(login, R.id.button_log_in).performClick();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++)
            AppHost.settle(100);
        AppHost.settle(500);
        return tab;
    }

    @Test
    public void acceptedLoginShowsTheUserAndDownloadsTheAvatar() throws Exception {
        SettingsTab tab = logIn("13800138000", "demo123");
        assertEquals("Logged in", ShadowToast.getTextOfLatestToast());
        assertEquals("1002", settings.getUserid());
        assertEquals("phone demo", tab.text(R.id.text_user_name));
        assertEquals(View.VISIBLE, tab.fragment.getView().findViewById(R.id.button_log_out).getVisibility());
        assertNull(tab.dialog(LoginPage.class));
        assertNotNull(settings.getStringOrNull("avatar"));
    }

    @Test
    public void refusedLoginKeepsTheDialog() throws Exception {
        SettingsTab tab = logIn("13800138000", "wrong-pw");
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast());
        assertNull(settings.getUserid());
        assertNotNull(tab.dialog(LoginPage.class));
        assertEquals("Not logged in", tab.text(R.id.text_user_name));
        SettingsTab.view(tab.dialog(LoginPage.class), R.id.button_back).performClick();
    }

    @Test
    public void logoutForgetsTheUser() throws Exception {
        SettingsTab tab = logIn("13800138000", "demo123");
        assertEquals("1002", settings.getUserid());
        tab.click(R.id.button_log_out);
        AppHost.settle(1000);
        assertNull(settings.getUserid());
        assertEquals("Not logged in", tab.text(R.id.text_user_name));
        assertEquals(View.VISIBLE, tab.fragment.getView().findViewById(R.id.button_log_in).getVisibility());
    }
}
