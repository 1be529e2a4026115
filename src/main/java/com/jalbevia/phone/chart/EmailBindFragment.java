/*
 * Drives an email-binding form whose one button changes meaning with the value held in mode.
 * setState fills in the address. In mode 1 it locks the field behind a revise label, and in mode 2
 * it labels the button as unverified and starts watching edits. Pressing the button in mode 0
 * validates the address and passes it to the listener, while in mode 1 it unlocks the field. Any
 * edit resets the label and returns to mode 0, so the next press submits. showLoading and
 * onLoadFinish show and dismiss one shared loading dialog.
 */
package com.jalbevia.phone.chart;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.LoadingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailBindFragment extends TitleBarPage implements TextWatcher {
    /**
     * Mode values stored in mode. In 0 a click validates and submits, in 1 a click unlocks the
     * field, and in 2 a click does nothing until an edit switches back to 0.
     */
    private final int modeDefault = 0;
    private final int modeEditing = 1;
    private final int modeUnverified = 2;
    private LoadingDialog loadingDialog = new LoadingDialog();

    private int mode = 0;

    /**
     * Mode values other than 1 and 2 only set the address text, leaving the button label and the
     * field's enabled state as they were.
     */
    public void setState(int mode, String email) {
        this.mode = mode;
        setText2(R.id.edit_email, email);
        switch (mode) {
        case 1:
            setText2(R.id.button_bind_email, getStringRes(R.string.revise));
            disable(R.id.edit_email);
            break;
        case 2:
            setText2(R.id.button_bind_email, getStringRes(R.string.no_validate));
            EditText editText = (EditText) getView2(R.id.edit_email);
            // In mode 2 the field stays editable. The first edit reaches afterTextChanged, which
            // sets mode 0 so that the next press validates and submits.
            editText.addTextChangedListener(this);
            break;
        }
    }

    /**
     * Checks that the entered email address is present and well-formed.
     *
     * @return true if the address can be submitted
     */
    private boolean validateEmail() {
        String email = getText(R.id.edit_email);
        if (TextUtils.isEmpty(email)) {
            toastShort(formatString(R.string.format_text_empty, getStringRes(R.string.email)));
            return false;
        }else {
            Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$");
            Matcher matcher = pattern.matcher(email);
            if (!matcher.matches()) {
                toastShortRes(R.string.email_format_error);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
        case R.id.item_email_alarm:
            toggleChecked(R.id.switch_email_alarm);
            break;
        case R.id.button_bind_email:
            switch (mode) {
            case 0:
                // Only an address that passes validateEmail is sent on, with listener code 3856. A
                // failed check has already shown its own toast.
                if (validateEmail())
                    notifyListener(3856, getText(R.id.edit_email));
                break;
            case modeEditing:
                enable(R.id.edit_email);
                EditText editText = (EditText) getView2(R.id.edit_email);
                // Moves the caret to the end of the existing address before the keyboard is
                // toggled, so typing continues after the current text.
                editText.setSelection(editText.getText().toString().length());
                // Listening starts only after the field is unlocked, so the setText2 in setState
                // for mode 1 does not reset the mode. The user's first edit does.
                editText.addTextChangedListener(this);
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            }
            break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, even one that restores the original text. The button then reads
        // validate, and the next press goes through validateEmail.
        setTextRes(R.id.button_bind_email, R.string.validate);
        mode = modeDefault;
    }

    public void showLoading() {
        showDialog(loadingDialog);
    }

    public void onLoadFinish() {
        loadingDialog.dismiss();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        setClickListeners(new int[]{R.id.item_email_alarm,
                R.id.button_bind_email
        });
    }
}
