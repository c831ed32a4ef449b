package com.dorroro.ads

/** One ad network: initialised once, then asked to load and show ads; AdManager ranks providers by eCpm. */
abstract class AdProvider(val eCpm: Double, val placements: Map<AdFormat, String>) {
    abstract fun init()
    abstract fun isInitialized(): Boolean
    abstract fun loadAds(adRequest: AdRequest, listener: LoadAdListener)
    abstract fun showAds(adRequest: AdRequest, listener: ShowAdsListener)
}
