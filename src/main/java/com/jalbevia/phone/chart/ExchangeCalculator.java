/*
 * Converts an amount between four coin slots using rates from updateRates plus an optional custom
 * rate from settings. Slot 0 is the base: rateBtc, rateOkc and rateCustom give the value of slots
 * 1, 2 and 3 in slot-0 units. The user picks a source slot (selectedOne) and a target slot
 * (selectedTwo) through ExchangeRateDialog. Each edit of edit_one runs recalculate, which writes
 * the converted amount into edit_two. Slot 3 is labelled only when a custom rate has been saved,
 * since onPrepare then loads a different name array.
 */
package com.jalbevia.phone.chart;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.ExchangeRateDialog;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.phone.util.KeyboardUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

public class ExchangeCalculator extends TitleBarPage
    implements TextWatcher
{
    /**
     * Rates start at 1.0, so before the first updateRates every conversion returns the amount
     * unchanged. The start is slot 1 → slot 0, matching the labels set in onPrepare.
     */
    public ExchangeCalculator()
    {
        multiplier = 1.0D;
        rateBtc = 1.0D;
        rateOkc = 1.0D;
        rateCustom = 1.0D;
        indexFirst = 0;
        indexSecond = 1;
        indexThird = 2;
        indexFourth = 3;
        selectedOne = 1;
        selectedTwo = 0;
    }

    /**
     * Called on every text change and from the coin selectors; it relabels both buttons from
     * selectedOne and selectedTwo before converting.
     */
    void recalculate(String s)
    {
        setText2(R.id.button_one, coinNames[selectedOne]);
        setText2(R.id.button_two, coinNames[selectedTwo]);
        // A lone "." is treated like empty text, so typing a decimal point first clears the result
        // instead of parsing.
        if(s.isEmpty() || s.equals("."))
            setText2(R.id.edit_two, "");
        else
        {
            double d = Double.parseDouble(s);
            if(selectedOne == selectedTwo)
                multiplier = 1.0D;
            else
            if(selectedOne == 0)
            {
                switch(selectedTwo)
                {
                default:
                    break;

                case 1:
                    multiplier = rateBtc;
                    break;

                case 2:
                    multiplier = rateOkc;
                    break;

                case 3:
                    multiplier = rateCustom;
                    break;
                }
                // From slot 0 the amount is divided by the target's rate: with rateBtc 2000, 6000
                // in slot 0 gives 3 in slot 1.
                d /= multiplier;
            } else
            if(selectedOne == 1)
            {
                switch(selectedTwo)
                {
                default:
                    break;

                case 0:
                    multiplier = rateBtc;
                    // From slot 1 to slot 0: 3 × 2000 gives 6000.
                    d *= multiplier;
                    break;

                case 2:
                    // Between two non-base slots the amount goes through slot 0: with rateBtc 2000
                    // and rateOkc 1000, 1 in slot 1 gives 1 × 2000 / 1000 = 2 in slot 2.
                    multiplier = rateBtc / rateOkc;
                    d *= multiplier;
                    break;

                case 3:
                    multiplier = rateBtc / rateCustom;
                    d *= multiplier;
                    break;
                }
            } else
            if(selectedOne == 2)
            {
                switch(selectedTwo)
                {
                default:
                    break;

                case 0:
                    multiplier = rateOkc;
                    d *= multiplier;
                    break;

                case 1:
                    multiplier = rateOkc / rateBtc;
                    d *= multiplier;
                    break;

                case 3:
                    multiplier = rateOkc / rateCustom;
                    d *= multiplier;
                    break;
                }
            } else
            if(selectedOne == 3)
            {
                switch(selectedTwo)
                {
                default:
                    break;

                case 0:
                    multiplier = rateCustom;
                    d *= multiplier;
                    break;

                case 1:
                    multiplier = rateCustom / rateBtc;
                    d *= multiplier;
                    break;

                case 2:
                    multiplier = rateCustom / rateOkc;
                    d *= multiplier;
                    break;
                }
            }
            // The number of decimals comes from the format_four_decimals string resource.
            setText2(R.id.edit_two, formatString(R.string.format_four_decimals, new Object[] { Double.valueOf(d) }));
        }
    }

    private boolean hasCustomRate()
    {
        // A stored value of 0 means no custom rate, which matches the check in CustomRateFragment.
        return SettingsProvider.getSettings().getCustomRateValue() != 0.0F;
    }

    @Override
    protected void onViewClick(View view)
    {
        switch(view.getId())
        {
        case R.id.page_title:
        case R.id.button_back:
            KeyboardUtils.hideKeyboard(getContext(), getView2(R.id.container));
            // The keyboard is hidden before the listener is told about event 48.
            notifyListener(48, null);
            break;
        case R.id.button_one:
            ExchangeRateDialog dialog1 = new ExchangeRateDialog();
            dialog1.setAnchorView(getView2(R.id.button_one));
            // Mode 1 and CoinOneSelectListener choose the source slot; the button_two branch uses
            // mode 2 and CoinTwoSelectListener for the target.
            dialog1.setMode(1);
            dialog1.setCallback(new CoinOneSelectListener(this));
            showDialog(dialog1);
            break;
        case R.id.button_two:
            ExchangeRateDialog dialog = new ExchangeRateDialog();
            dialog.setAnchorView(getView2(R.id.button_two));
            dialog.setMode(2);
            dialog.setCallback(new CoinTwoSelectListener(this));
            showDialog(dialog);
            break;
        }
    }

    /**
     * A null object is ignored. New rates are not applied to the number already shown; the next
     * text change uses them.
     */
    public void updateRates(JSONObject rates)
    {
        if(rates != null)
        {
            multiplier = rateBtc;
            rateBtc = rates.optDouble("rate");
            rateOkc = rates.optDouble("rate_okc");
            // Each rate is shown by turning its double into text and then into a BigDecimal.
            setText2(R.id.text_rate, (new StringBuilder()).toString() +  new BigDecimal(String.valueOf(rates.optDouble("rate"))));
            setText2(R.id.tex_rate_okc, (new StringBuilder()).toString() +  new BigDecimal(String.valueOf(rates.optDouble("rate_okc"))));
        }
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        recalculate(editable.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    protected void onPrepare()
    {
        super.onPrepare();
        // The custom rate is read only here, so a rate saved later takes effect the next time
        // onPrepare runs.
        if(hasCustomRate())
        {
            setText2(R.id.text_rate_custom, (new StringBuilder()).toString() + SettingsProvider.getSettings().getCustomRateValue());
            rateCustom = SettingsProvider.getSettings().getCustomRateValue();
            coinNames = getResources().getStringArray(R.array.custom_exchange_coin);
        } else
        {
            setTextRes(R.id.text_rate_custom, R.string.never_set);
            coinNames = getResources().getStringArray(R.array.exchange_coin);
        }
        // Indices 1 and 0 match the starting selectedOne and selectedTwo from the constructor.
        setText2(R.id.button_one, coinNames[1]);
        setText2(R.id.button_two, coinNames[0]);
        ((EditText)getView2(R.id.edit_one)).addTextChangedListener(this);
        setClickListeners(new int[] {
            R.id.button_one, R.id.button_two
        });
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    private double multiplier;
    private double rateBtc;
    private double rateOkc;
    private double rateCustom;
    private String coinNames[];
    private final int indexFirst;
    private final int indexSecond;
    private final int indexThird;
    private final int indexFourth;
    int selectedOne;
    int selectedTwo;
}
