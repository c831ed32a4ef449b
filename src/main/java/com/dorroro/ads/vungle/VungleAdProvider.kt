/*
 * Connects the Vungle SDK to the app's AdProvider contract. init hands the app id and context to
 * Vungle.init, with this object as the InitCallback. The SDK's onSuccess and onError callbacks
 * then set the initialized flag that isInitialized reports.
 */
package com.dorroro.ads.vungle

import android.content.Context
import com.dorroro.ads.AdFormat
import com.dorroro.ads.AdProvider
import com.dorroro.ads.AdRequest
import com.dorroro.ads.LoadAdListener
import com.dorroro.ads.ShowAdsListener
import com.vungle.warren.InitCallback
import com.vungle.warren.Vungle
import com.vungle.warren.error.VungleException
import logging.Logger

class VungleAdProvider(
    val context: Context,
    private val appId: String,
    placements: Map<AdFormat, String>,
    eCpm: Double
) : AdProvider(eCpm, placements), InitCallback {

    /**
     * Stays false until the SDK calls onSuccess, and onError sets it back to false, so it reflects
     * the latest init outcome.
     */
    private var initialized: Boolean = false

    override fun init() {
        Vungle.init(appId, context, this)
    }

    override fun isInitialized(): Boolean = initialized

    override fun loadAds(adRequest: AdRequest, listener: LoadAdListener) {
    }

    override fun showAds(adRequest: AdRequest, listener: ShowAdsListener) {
    }

    override fun onAutoCacheAdAvailable(placementId: String?) {
        Logger.log("onAutoCacheAdAvailable $placementId")
    }

    override fun onError(exception: VungleException?) {
        Logger.instance.error(exception)
        initialized = false
    }


    override fun onSuccess() {
        Logger.log("onSuccess")
        initialized = true
    }
}
