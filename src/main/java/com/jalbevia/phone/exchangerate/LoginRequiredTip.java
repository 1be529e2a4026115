/*
 * Confirm dialog that offers to log in again: confirming opens LoginPage on a fragment manager set
 * beforehand. As a LoginListener it shows a toast for success or failure. On detach it clears the
 * support Fragment's child fragment manager by reflection. On destroy it sets the static
 * loginTipShown flag back to true.
 */
package com.jalbevia.phone.exchangerate;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.ConfirmDialogFragment;
import com.jalbevia.phone.util.LoginListener;

import java.lang.reflect.Field;

public class LoginRequiredTip extends ConfirmDialog implements LoginListener{
    /**
     * Set by setFragmentManager; if it is never set, confirming only dismisses the dialog.
     */
    private FragmentManager fragmentManager;

    /**
     * Static, so it is shared by all instances; it starts true and onDestroy sets it to true
     * again.
     */
    public static boolean loginTipShown = true;


    @Override
    protected void initDefaults() {
        setTitle(R.string.title_tip_message);
        setMessage(R.string.msg_log_cover);
        setConfirmText(R.string.log_in_again);
    }

    @Override
    protected void onConfirm() {
        if(fragmentManager != null) {
            new LoginPage().show(fragmentManager, null);
        }
        // Dismisses whether or not a login page was opened.
        dismiss();
    }

    @Override
    public void onLoginSuccess() {
        ((ConfirmDialogFragment)getPage()).toastShortRes(R.string.msg_log_success);
    }

    @Override
    public void onLoginFailure() {
        ((ConfirmDialogFragment)getPage()).toastShortRes(R.string.msg_log_failed);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // clears the support library's private field "D" on this fragment
        Field f = null;
        try {
            // Looks the field up on the support Fragment class itself, because getDeclaredField
            // sees only fields declared by that exact class, not by subclasses.
            f = Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
            f.set(this,null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        loginTipShown = true;
        super.onDestroy();
    }
}
