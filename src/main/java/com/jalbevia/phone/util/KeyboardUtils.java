/*
 * Hides the soft keyboard for the window that holds the given view.
 */
package com.jalbevia.phone.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils
{
  public static void hideKeyboard(Context context, View view)
  {
    if ((context == null) || (view == null))
      return;
    // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
    InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService("input_method");
    // The manager can be null, so the call is skipped in that case.
    if (inputMethodManager != null)
      inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }
}
