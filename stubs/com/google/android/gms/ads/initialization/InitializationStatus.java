// Stand-in for the Google Mobile Ads (AdMob) SDK: the status handed to OnInitializationCompleteListener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
