// Stand-in for the Vungle SDK (6.x): initialisation answers on the main thread, success for an app id, an error
// without one. No ad is fetched.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

public final class Vungle {
  public static void init(String appId, Context context, InitCallback callback) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (appId == null || appId.isEmpty()) callback.onError(new VungleException(VungleException.INCOMPLETE_INTEGRATION));
      else callback.onSuccess();
    });
  }
}
