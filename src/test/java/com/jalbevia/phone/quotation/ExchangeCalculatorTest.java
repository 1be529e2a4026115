/*
 * Exercises the currency calculator opened from the quotation tab's popup, against rates fetched
 * from the stub server. Each conversion picks the two currencies through their list dialogs, types
 * an amount, and reads the converted amount from the second field. With a custom rate of 6.5 saved
 * in settings, the calculator reopens and converts through that rate.
 */
package com.jalbevia.phone.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.jalbevia.host.AppHost;
import com.jalbevia.phone.R;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppHost.RealTabHost.class, AppHost.RealTabSpec.class}) // the framework's own tab bar, to tap
public class ExchangeCalculatorTest {

    /** Opens the calculator as a user does: the quotation tab's ☰ popup, its exchange-rate row; it shows the fetched rates. */
    private static View open(FragmentActivity main) throws Exception {
        QuotationTest.popup(main, R.id.exchange_rate);
        // The calculator is ready only once its dialog exists and the fetched rate text is not
        // empty.
        assertTrue(AppHost.waitFor(() -> AppHost.dialogWith(R.id.tex_rate_okc) != null
                && ((TextView) AppHost.dialogWith(R.id.tex_rate_okc).findViewById(R.id.tex_rate_okc)).length() > 0, 15000));
        return AppHost.dialogWith(R.id.tex_rate_okc).getWindow().getDecorView();
    }

    // The second field is read straight after the amount is set, so the conversion must be written
    // synchronously when the text changes.
    private static String convert(View calculator, String amount, int one, int two) throws Exception {
        choose(calculator, R.id.button_one, one);
        choose(calculator, R.id.button_two, two);
        ((TextView) calculator.findViewById(R.id.edit_one)).setText(amount);
        return ((TextView) calculator.findViewById(R.id.edit_two)).getText().toString();
    }

    /** Taps a currency button of the calculator and the currency in the list it opens. */
    private static void choose(View calculator, int button, int currency) throws Exception {
        calculator.findViewById(button).performClick();
        // Each currency button opens a list dialog holding that currency's row; the test waits for
        // that dialog to close before going on.
        assertTrue(AppHost.waitFor(() -> AppHost.dialogWith(currency) != null, 10000));
        AppHost.dialogWith(currency).findViewById(currency).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.dialogWith(currency) == null, 10000));
    }

    @Test
    public void convertsBothWaysWithTheCustomRateOffAndOn() throws Exception {
        StubServer.start().reset();
        FragmentActivity main = AppHost.main(0);
        View calculator = open(main);
        assertEquals("6.1528", ((TextView) calculator.findViewById(R.id.text_rate)).getText().toString());
        assertEquals("61.5280", convert(calculator, "10", R.id.text_usd, R.id.text_rmb));
        // The conversion is the inverse of the rate: 10 / 6.1528 = 1.62528…, shown to four places
        // as 1.6253.
        assertEquals("1.6253", convert(calculator, "10", R.id.text_rmb, R.id.text_usd));
        assertEquals("9.9504", convert(calculator, "10", R.id.text_usd, R.id.text_usd_okcoin));
        calculator.findViewById(R.id.button_back).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.dialogWith(R.id.tex_rate_okc) == null, 10000));

        SettingsProvider.getSettings().setCustomRateValue(6.5f);
        calculator = open(main);
        assertEquals("65.0000", convert(calculator, "10", R.id.text_custom_rate, R.id.text_rmb));
        assertEquals("1.5385", convert(calculator, "10", R.id.text_rmb, R.id.text_custom_rate));
        // USD goes through CNY into the custom rate: 10 × 6.1528 = 61.528, and 61.528 / 6.5 =
        // 9.46584…, shown as 9.4658.
        assertEquals("9.4658", convert(calculator, "10", R.id.text_usd, R.id.text_custom_rate));
    }
}
