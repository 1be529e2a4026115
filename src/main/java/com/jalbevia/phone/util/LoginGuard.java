/*
 * Checks for a stored userid and, when there is none, shows the login-required dialog. It reports
 * whether the user counts as logged in.
 */
package com.jalbevia.phone.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.jalbevia.phone.exchangerate.LoginRequiredDialog;
import com.jalbevia.phone.settings.SettingsProvider;

public class LoginGuard
{
  public static final boolean requireLogin(Fragment fragment)
  {
    boolean loggedIn;
    if (TextUtils.isEmpty(SettingsProvider.getSettings().getUserid()))
      loggedIn = false;
    else
      loggedIn = true;
    // With a null fragment, the method still returns false but shows no dialog.
    if ((!loggedIn) && (fragment != null))
      new LoginRequiredDialog().show(fragment.getChildFragmentManager(), null);
    return loggedIn;
  }

  /**
   * Same check as the Fragment overload, except that the dialog uses the activity's support
   * fragment manager instead of a child manager.
   */
  public static final boolean requireLogin(FragmentActivity activity)
  {
    boolean loggedIn;
    if (TextUtils.isEmpty(SettingsProvider.getSettings().getUserid()))
      loggedIn = false;
    else
      loggedIn = true;
    if ((!loggedIn) && (activity != null))
      new LoginRequiredDialog().show(activity.getSupportFragmentManager(), null);
    return loggedIn;
  }
}
