// Stand-in for the Unity Ads SDK: initialisation answers on the main thread, complete for a game id, failed
// (invalid argument) without one. No ad is fetched.
package com.unity3d.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
  public enum UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED }

  public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (gameId == null || gameId.isEmpty()) listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "gameId is empty");
      else listener.onInitializationComplete();
    });
  }
}
