// Stand-in for the AdColony SDK: configure accepts an app id with its non-empty zone ids. No ad is fetched.
package com.adcolony.sdk;

import android.app.Activity;

public class AdColony {
  public static boolean configure(Activity activity, String appId, String... zoneIds) {
    if (activity == null || appId == null || appId.isEmpty() || zoneIds.length == 0) return false;
    for (String zoneId : zoneIds) if (zoneId == null || zoneId.isEmpty()) return false;
    return true;
  }
}
