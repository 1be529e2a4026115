/*
 * Shows the login-required tip as a child fragment of the given fragment, after first clearing the
 * stored userid and username.
 */
package com.jalbevia.phone.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.jalbevia.phone.exchangerate.LoginRequiredTip;
import com.jalbevia.phone.settings.SettingsProvider;

public class LoginDialogHelper
{
  public static final void showLoginDialog(Fragment fragment)
  {
    // Does nothing for a null fragment or when the settings report that the app is not visible.
    if ((fragment != null) && (SettingsProvider.getSettings().isAppVisible()))
    {
      // Clearing the userid makes LoginGuard.requireLogin report the user as logged out from then
      // on.
      SettingsProvider.getSettings().setUserid(null);
      SettingsProvider.getSettings().setUsername(null);
      LoginRequiredTip loginRequiredTip = new LoginRequiredTip();
      loginRequiredTip.setFragmentManager(fragment.getChildFragmentManager());
      FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
      transaction.add(loginRequiredTip, null);
      // Commits even if the fragment state has already been saved, so the call does not throw
      // after onSaveInstanceState.
      transaction.commitAllowingStateLoss();
    }
  }
}
