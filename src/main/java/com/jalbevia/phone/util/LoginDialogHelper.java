package com.jalbevia.phone.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.jalbevia.phone.exchangerate.LoginRequiredTip;
import com.jalbevia.phone.settings.SettingsProvider;

public class LoginDialogHelper
{
  public static final void showLoginDialog(Fragment fragment)
  {
    if ((fragment != null) && (SettingsProvider.getSettings().isAppVisible()))
    {
      SettingsProvider.getSettings().setUserid(null);
      SettingsProvider.getSettings().setUsername(null);
      LoginRequiredTip loginRequiredTip = new LoginRequiredTip();
      loginRequiredTip.setFragmentManager(fragment.n());
      FragmentTransaction transaction = fragment.n().a();
      transaction.add(loginRequiredTip, null);
      transaction.b();
    }
  }
}
