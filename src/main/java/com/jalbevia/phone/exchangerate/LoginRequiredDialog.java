/*
 * Confirm dialog telling the user that login is required. Confirming opens a new LoginPage on this
 * dialog's fragment manager.
 */
package com.jalbevia.phone.exchangerate;

import com.jalbevia.phone.R;

public class LoginRequiredDialog extends ConfirmDialog {

    @Override
    protected void initDefaults() {
        setTitle(R.string.title_tip_message);
        setMessage(R.string.msg_login_require);
        setConfirmText(R.string.log_in);
    }

    @Override
    protected void onConfirm() {
        new LoginPage().show(getFragmentManager(), null);
    }
}
