/*
 * Wraps the AdColony SDK. init passes the app id and every placement's zone id to
 * AdColony.configure, and keeps its boolean result as the initialized flag.
 */
package com.dorroro.ads.adcolony

import androidx.fragment.app.FragmentActivity
import com.adcolony.sdk.AdColony
import com.dorroro.ads.AdFormat
import com.dorroro.ads.AdProvider
import com.dorroro.ads.AdRequest
import com.dorroro.ads.LoadAdListener
import com.dorroro.ads.ShowAdsListener

/** AdColony: configured with the app id and the placements' zone ids. */
class AdColonyProvider(
    private val activity: FragmentActivity,
    private val appId: String,
    placements: Map<AdFormat, String>,
    eCpm: Double
) : AdProvider(eCpm, placements) {
    private var initialized = false

    override fun init() {
        // The spread turns the map's values into varargs; the format keys are not sent. If
        // configure returns false, isInitialized stays false.
        initialized = AdColony.configure(activity, appId, *placements.values.toTypedArray())
    }

    override fun isInitialized(): Boolean = initialized

    override fun loadAds(adRequest: AdRequest, listener: LoadAdListener) {
    }

    override fun showAds(adRequest: AdRequest, listener: ShowAdsListener) {
    }
}
