// Stand-in for Google's UMP consent SDK: its entry point. A form loads whenever consent information was requested.
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
  public interface OnConsentFormLoadSuccessListener {
    void onConsentFormLoadSuccess(ConsentForm form);
  }

  public interface OnConsentFormLoadFailureListener {
    void onConsentFormLoadFailure(FormError error);
  }

  public static ConsentInformation getConsentInformation(Context context) {
    return new ConsentInformation(context);
  }

  public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
      OnConsentFormLoadFailureListener onFailure) {
    ConsentInformation information = getConsentInformation(context);
    Handler main = new Handler(Looper.getMainLooper());
    // Decides from the stored status alone and fetches nothing, unlike UMP, which downloads the
    // form it loads.
    if (information.isConsentFormAvailable()) main.post(() -> onSuccess.onConsentFormLoadSuccess(new ConsentForm(information)));
    else main.post(() -> onFailure.onConsentFormLoadFailure(new FormError()));
  }
}
