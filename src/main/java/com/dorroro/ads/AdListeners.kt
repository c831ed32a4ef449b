package com.dorroro.ads

/** Told when a provider has loaded an ad. */
interface LoadAdListener

/** Told whether a provider showed the ad of a request. */
interface ShowAdsListener {
    fun onShown(adRequest: AdRequest)
    fun onShowFailed(adRequest: AdRequest, error: String)
}
