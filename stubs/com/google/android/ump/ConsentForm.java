// Stand-in for Google's UMP consent SDK: a consent form. show() stands for the user consenting: the status becomes
// OBTAINED and the form is dismissed.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentForm {
  public interface OnConsentFormDismissedListener {
    void onConsentFormDismissed(FormError error);
  }

  private final ConsentInformation information;

  ConsentForm(ConsentInformation information) {
    this.information = information;
  }

  public void show(Activity activity, OnConsentFormDismissedListener listener) {
    information.prefs.edit().putInt("status", ConsentInformation.ConsentStatus.OBTAINED).apply();
    new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
  }
}
