// Stand-in for Google's UMP consent SDK: the consent status, kept in the app's preferences. No server is asked:
// consent is required until a consent form has been shown and dismissed, then obtained.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
  public static final class ConsentStatus {
    public static final int UNKNOWN = 0;
    public static final int REQUIRED = 2;
    public static final int OBTAINED = 3;
  }

  public interface OnConsentInfoUpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
  }

  public interface OnConsentInfoUpdateFailureListener {
    void onConsentInfoUpdateFailure(FormError error);
  }

  final SharedPreferences prefs;

  ConsentInformation(Context context) {
    prefs = context.getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
  }

  public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
      OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
    if (getConsentStatus() != ConsentStatus.OBTAINED) prefs.edit().putInt("status", ConsentStatus.REQUIRED).apply();
    new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
  }

  public boolean isConsentFormAvailable() {
    return getConsentStatus() != ConsentStatus.UNKNOWN;
  }

  public int getConsentStatus() {
    return prefs.getInt("status", ConsentStatus.UNKNOWN);
  }
}
