/*
 * Wraps a state code and email from a result callback in a Bundle with keys "state" and "email",
 * and passes it to the alarm settings fragment under code 194.
 */
package com.jalbevia.phone.chart;

import android.os.Bundle;

import com.jalbevia.phone.exchangerate.ResultListener;

class EmailStateListener implements ResultListener {

   final AlarmSettingsFragment fragment;


   EmailStateListener(AlarmSettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onResult(int state, String email) {
      Bundle bundle = new Bundle();
      bundle.putInt("state", state);
      bundle.putString("email", email);
      this.fragment.notifyListener(194, bundle);
   }
}
