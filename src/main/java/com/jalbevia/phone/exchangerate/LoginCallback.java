/*
 * Parses the login response string and, when it is valid JSON, records the login. It resets the
 * push-id upload flag, stores login type 2 and the phone in the "log" preferences, and saves
 * userid and username to settings. It then tells LoginPage that the login finished.
 */
package com.jalbevia.phone.exchangerate;

import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.page.AppSession;
import com.tordaza.page.PrefStore;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback implements StringListener {
    final LoginPage loginPage;

    LoginCallback(LoginPage loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public void onString(String data) {
        JSONObject json = null;
        try {
            json = new JSONObject(data);
        } catch (JSONException e) {
            // If the data does not parse, json stays null, so nothing is saved and finishLogin is
            // never called.
            e.printStackTrace();
        }
        if(json != null) {
            AppSession.extras.putBoolean("pushIdUpload", false);
            PrefStore.forName("log").putInt2("t", 2);
            // With optString, a missing key is stored as an empty string rather than failing.
            SettingsProvider.getSettings().setUserid(json.optString("userid"));
            SettingsProvider.getSettings().setUsername(json.optString("username"));
            // The username value is also saved as the phone entry.
            PrefStore.forName("log").putString2("phone", json.optString("username"));
            loginPage.finishLogin(true);
        }
    }
}
