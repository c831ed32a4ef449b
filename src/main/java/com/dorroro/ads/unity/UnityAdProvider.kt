/*
 * Wraps the Unity Ads SDK and acts as its own initialization listener. init hands the game id and
 * this object to UnityAds.initialize. The two callbacks below set or clear the initialized flag.
 */
package com.dorroro.ads.unity

import androidx.fragment.app.FragmentActivity
import com.dorroro.ads.AdFormat
import com.dorroro.ads.AdProvider
import com.dorroro.ads.AdRequest
import com.dorroro.ads.LoadAdListener
import com.dorroro.ads.ShowAdsListener
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import logging.Logger

/** Unity Ads: initialised with the game id; initialized once the SDK reports completion. */
class UnityAdProvider(
    private val activity: FragmentActivity,
    private val gameId: String,
    placements: Map<AdFormat, String>,
    eCpm: Double
) : AdProvider(eCpm, placements), IUnityAdsInitializationListener {
    private var initialized = false

    override fun init() {
        // The false argument is test mode, so test mode is off. The flag changes only in the
        // callbacks, so isInitialized is false until the SDK reports back.
        UnityAds.initialize(activity, gameId, false, this)
    }

    override fun isInitialized(): Boolean = initialized

    override fun loadAds(adRequest: AdRequest, listener: LoadAdListener) {
    }

    override fun showAds(adRequest: AdRequest, listener: ShowAdsListener) {
    }

    override fun onInitializationComplete() {
        initialized = true
    }

    override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError?, message: String?) {
        Logger.log("unity init failed: $error $message")
        // A failure turns the flag off even after an earlier success. The error and message are
        // only logged.
        initialized = false
    }
}
