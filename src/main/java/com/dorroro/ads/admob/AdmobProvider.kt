/*
 * Wraps the AdMob SDK. init starts MobileAds, and isInitialized turns true only when the SDK's
 * completion listener fires, which happens asynchronously.
 */
package com.dorroro.ads.admob

import androidx.fragment.app.FragmentActivity
import com.dorroro.ads.AdFormat
import com.dorroro.ads.AdProvider
import com.dorroro.ads.AdRequest
import com.dorroro.ads.LoadAdListener
import com.dorroro.ads.ShowAdsListener
import com.google.android.gms.ads.MobileAds

/** AdMob: initialized once MobileAds reports completion. */
class AdmobProvider(
    private val activity: FragmentActivity,
    appId: String,
    placements: Map<AdFormat, String>,
    eCpm: Double
) : AdProvider(eCpm, placements) {
    private var initialized = false

    override fun init() {
        // The flag is set inside the listener, so it is still false right after init returns. Any
        // completion sets it, whatever the reported status.
        MobileAds.initialize(activity) { initialized = true }
    }

    override fun isInitialized(): Boolean = initialized

    override fun loadAds(adRequest: AdRequest, listener: LoadAdListener) {
    }

    override fun showAds(adRequest: AdRequest, listener: ShowAdsListener) {
    }
}
