package com.jalbevia.phone.tools;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.jalbevia.host.AppHost;
import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.CurrentExchangeRateFragment;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.server.StubServer;
import com.tordaza.http.HttpExecutor;
import com.tordaza.http.JsonObjectResponseHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExchangeCalculatorTest {

    private final JSONObject[] rates = new JSONObject[1];

    private View open(FragmentActivity host) throws Exception {
        CurrentExchangeRateFragment dialog = new CurrentExchangeRateFragment();
        dialog.setRateInfo(rates[0]);
        dialog.show(host.getSupportFragmentManager(), null);
        AppHost.settle(500);
        return dialog.getDialog().getWindow().getDecorView();
    }

    private String convert(View calculator, String amount, int one, int two) throws Exception {
        ToolsTabTest.click(calculator, R.id.button_one);
        ToolsTabTest.click(ToolsTabTest.dialogWith(one).getWindow().getDecorView(), one);
        ToolsTabTest.click(calculator, R.id.button_two);
        ToolsTabTest.click(ToolsTabTest.dialogWith(two).getWindow().getDecorView(), two);
        ((TextView) calculator.findViewById(R.id.edit_one)).setText(amount);
        return ((TextView) calculator.findViewById(R.id.edit_two)).getText().toString();
    }

    @Test
    public void convertsBothWaysWithTheCustomRateOffAndOn() throws Exception {
        StubServer.start().reset();
        HttpExecutor.postAsync("http://api.quotes.example/tool/rate", null, new JsonObjectResponseHandler() {
            protected void onSuccess(Object data) {
                rates[0] = (JSONObject) data;
            }

            protected void onFailure2() {
            }
        });
        AppHost.settle(1000);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(app.theme.ThemeManager.getCurrentThemeId(host));

        SettingsProvider.getSettings().setCustomRateValue(0);
        View calculator = open(host);
        assertEquals("61.5280", convert(calculator, "10", R.id.text_usd, R.id.text_rmb));
        assertEquals("1.6253", convert(calculator, "10", R.id.text_rmb, R.id.text_usd));
        assertEquals("9.9504", convert(calculator, "10", R.id.text_usd, R.id.text_usd_okcoin));
        calculator.findViewById(R.id.button_back).performClick();
        AppHost.settle(500);

        SettingsProvider.getSettings().setCustomRateValue(6.5f);
        calculator = open(host);
        assertEquals("65.0000", convert(calculator, "10", R.id.text_custom_rate, R.id.text_rmb));
        assertEquals("1.5385", convert(calculator, "10", R.id.text_rmb, R.id.text_custom_rate));
        assertEquals("9.4658", convert(calculator, "10", R.id.text_usd, R.id.text_custom_rate));
    }
}
