/*
 * Covers logging in, a refused login, leaving during a login, logging out and registering, all
 * through the settings tab against the stub server. The logIn helper fills the login dialog and
 * returns once any toast appears, so each test reads the result from the latest toast. The user id
 * "1002" and the name "phone demo" are what the stub answers for the accepted account.
 * Registration posts forms to the registration page's URL, then passes the onRegister argument
 * found in the answer to the WebView's "jalbevia" interface by hand.
 */
package com.jalbevia.phone.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.jalbevia.host.AppHost;
import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.WebPageFragment;
import com.jalbevia.phone.exchangerate.LoginPage;
import com.jalbevia.phone.exchangerate.WebViewFragment;
import com.jalbevia.server.StubServer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final AppSettings settings = SettingsProvider.getSettings();

    @Before
    public void setUp() {
        StubServer.start().reset();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.end();
    }

    private SettingsTab logIn(String account, String password) throws Exception {
        SettingsTab tab = new SettingsTab();
        tab.click(R.id.button_log_in);
        LoginPage login = tab.dialog(LoginPage.class);
        ((EditText) SettingsTab.view(login, R.id.text_user)).setText(account);
        ((EditText) SettingsTab.view(login, R.id.text_password)).setText(password);
        SettingsTab.view(login, R.id.button_log_in).performClick();
        // Any toast ends the wait, so a refused login returns as quickly as an accepted one; the
        // limit is 15 s.
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 15000);
        return tab;
    }

    @Test
    public void acceptedLoginShowsTheUserAndDownloadsTheAvatar() throws Exception {
        SettingsTab tab = logIn("13800138000", "demo123");
        // The avatar can arrive after the login toast, so the test waits for it before checking
        // the rest.
        AppHost.waitFor(() -> settings.getStringOrNull("avatar") != null, 10000);
        assertEquals("Logged in", ShadowToast.getTextOfLatestToast());
        assertEquals("1002", settings.getUserid());
        assertEquals("phone demo", tab.text(R.id.text_user_name));
        assertEquals(View.VISIBLE, tab.fragment.getView().findViewById(R.id.button_log_out).getVisibility());
        // The login dialog closes only on success; the refused test expects it to stay.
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
    }

    @Test
    public void loginLeftBeforeTheAnswerShowsItsProgressOnTheNextTry() throws Exception {
        SettingsTab tab = new SettingsTab();
        // Two tries: the second checks that dismissing a dialog before its answer does not stop
        // the next try from showing its loading dialog.
        for (int i = 0; i < 2; i++) {
            tab.click(R.id.button_log_in);
            LoginPage login = tab.dialog(LoginPage.class);
            ((EditText) SettingsTab.view(login, R.id.text_user)).setText("13800138000");
            ((EditText) SettingsTab.view(login, R.id.text_password)).setText("demo123");
            SettingsTab.view(login, R.id.button_log_in).performClick();
            login.getChildFragmentManager().executePendingTransactions(); // shows the progress, before the answer can come
            assertNotNull("try " + i, AppHost.dialogWith(R.id.loading_dialog_text));
            login.dismiss(); // the user leaves the page before the server answers
            // Applies the dismissal before the next click opens a new login dialog.
            tab.fragment.getChildFragmentManager().executePendingTransactions();
        }
    }

    @Test
    public void logoutForgetsTheUser() throws Exception {
        SettingsTab tab = logIn("13800138000", "demo123");
        assertEquals("1002", settings.getUserid());
        tab.click(R.id.button_log_out);
        AppHost.waitFor(() -> settings.getUserid() == null, 10000);
        assertNull(settings.getUserid());
        assertEquals("Not logged in", tab.text(R.id.text_user_name));
        assertEquals(View.VISIBLE, tab.fragment.getView().findViewById(R.id.button_log_in).getVisibility());
    }

    @Test
    public void registeredUserIsLoggedInAndTheServerAcceptsIt() throws Exception {
        SettingsTab tab = new SettingsTab();
        tab.click(R.id.button_log_in);
        SettingsTab.view(tab.dialog(LoginPage.class), R.id.button_reg).performClick();
        AppHost.waitFor(() -> tab.dialog(WebViewFragment.class) != null, 5000);
        WebView page = (WebView) SettingsTab.view(tab.dialog(WebViewFragment.class), R.id.webView_k_line);
        // The register button loads this URL into the dialog's WebView.
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("http://www.pricewatch.example/reg", url);
        // a link to another site opens in the browser, not in this view that holds the jalbevia interface
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.news-site.example/"));
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertEquals("http://www.news-site.example/", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // A phone number the stub already knows is refused with a message and no onRegister
        // hand-over.
        String taken = AppHost.post(url, "phone=13800138000&password=secret1&name=Taken");
        assertTrue(taken, taken.contains("already registered") && !taken.contains("onRegister"));
        String answer = AppHost.post(url, "phone=13900139000&password=secret1&name=Newcomer");
        // The group captures the quoted string literal passed to onRegister. Wrapping it in
        // brackets and reading it as a JSON array turns its escapes into the plain string the page
        // would pass.
        Matcher handOver = Pattern.compile("jalbevia\\.onRegister\\((\".*\")\\)").matcher(answer);
        assertTrue(answer, handOver.find());
        ((WebPageFragment) shadowOf(page).getJavascriptInterface("jalbevia")).onRegister(new JSONArray("[" + handOver.group(1) + "]").getString(0));

        AppHost.waitFor(() -> settings.getUserid() != null, 5000);
        assertEquals("Newcomer", settings.getUsername());
        // the new user's name starts the user state load; a user unknown to the server would be logged out by it
        AppHost.waitFor(() -> settings.getCustomRateValue() > 0 || settings.getUserid() == null, 15000);
        assertNotNull(settings.getUserid());
        assertTrue(settings.getCustomRateValue() > 0);
        assertEquals("Newcomer", tab.text(R.id.text_user_name));
        assertNull(tab.dialog(LoginPage.class));
    }
}
