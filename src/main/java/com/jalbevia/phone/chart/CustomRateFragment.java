/*
 * Lets the user enter a custom exchange rate and turn its use on or off, with both values read
 * from SettingsProvider. onPrepare fills the field from the stored rate, attaches a
 * RateTextWatcher and sets the switch from the stored state. The confirm button checks the typed
 * text and sends event 254 with it. Switch taps arrive through onCheckRequest and are passed on as
 * event 253, but only when a non-zero rate is already stored. showRateSaved and refreshRateSwitch
 * let the owner report the result back.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.EditText;

import com.jalbevia.phone.R;
import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.widget.LazyCheckBox;
import com.tordaza.widget.listener.CheckRequestListener;

public class CustomRateFragment extends TitleBarPage
    implements CheckRequestListener
{

    private LazyCheckBox getCustomRateSwitch()
    {
        return (LazyCheckBox)getView2(R.id.switch_custom_exchange_rate);
    }

    private void initListeners()
    {
        // The text watcher is attached after showRate writes the stored value, so filling the
        // field here does not reach RateTextWatcher.
        showRate();
        refreshRate();
        ((EditText)getView2(R.id.exchange_rate)).addTextChangedListener(new RateTextWatcher(this));
    }

    private void showRate()
    {
        // A stored value of 0 means no rate has been set; in that case the field stays empty and
        // confirm is enabled.
        if(SettingsProvider.getSettings().getCustomRateValue() != 0.0F)
            setText2(R.id.exchange_rate, (new StringBuilder()).toString() + SettingsProvider.getSettings().getCustomRateValue());
        else
            setEnabled(R.id.button_confirm, true);
    }

    private void refreshRate()
    {
        SettingsProvider.getSettings().getCustomRateValue();
    }

    public void refreshRateSwitch()
    {
        // Uses setCheckedDirectly, the same call onPrepare uses, so the switch shows the stored
        // state again without going through onCheckRequest.
        getCustomRateSwitch().setCheckedDirectly(SettingsProvider.getSettings().getCutsomRateState() != 0);
    }

    @Override
    protected void onViewClick(View view)
    {
        super.onViewClick(view);
        switch(view.getId())
        {
        case R.id.button_confirm:
            try
            {
                // Empty text does nothing. Text that parses to exactly 0 shows an error toast.
                // Anything else is sent as the raw string, so "2.50" goes out as "2.50" and not as
                // a parsed float.
                if(!getText(R.id.exchange_rate).isEmpty())
                    if(Float.valueOf(getText(R.id.exchange_rate)).floatValue() == 0.0F)
                        toastShortRes(R.string.rate_cannot_be_zero);
                    else
                        notifyListener(254, getText(R.id.exchange_rate));
            }
            catch(NumberFormatException e)
            {
                toastShortRes(R.string.number_format_error);
            }
            break;
        }
    }

    @Override
    public void onCheckRequest(boolean flag)
    {
        // The requested state in flag is forwarded only when a rate exists; otherwise the user
        // gets a toast and no event is sent.
        if(SettingsProvider.getSettings().getCustomRateValue() == 0.0F)
        {
            toastShortRes(R.string.not_still_set_rate);
        } else
        {
            notifyListener(253, Boolean.valueOf(flag));
        }
    }

    public void showRateSaved()
    {
        // Guarded by isReady because the owner may call this when the view is not prepared, and
        // setEnabled needs the confirm button to exist.
        if(isReady())
        {
            toastShortRes(R.string.exchange_rate_set_success);
            setEnabled(R.id.button_confirm, false);
        }
    }

    @Override
    protected void onPrepare()
    {
        super.onPrepare();
        initListeners();
        setClickListeners(new int[] {
            R.id.button_confirm
        });
        setTapListeners(new int[] {
            R.id.switch_custom_exchange_rate
        });
        getCustomRateSwitch().setCheckedDirectly(SettingsProvider.getSettings().getCutsomRateState() != 0);
        getCustomRateSwitch().setOnCheckRequestListener(this);
    }
}
