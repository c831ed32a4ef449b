/*
 * Adapts the SDK's PlayAdCallback for one interstitial show to the app's ShowAdsListener.
 * onAdViewed becomes onShown and onError becomes onShowFailed, both carrying the AdRequest given
 * at construction. Every other callback only writes a log line with the id the SDK passes, so
 * clicks, rewards and ends never reach the listener.
 */
package com.dorroro.ads.vungle

import com.dorroro.ads.AdRequest
import com.dorroro.ads.ShowAdsListener
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.error.VungleException
import logging.Logger

class VungleInterstitialCallback(
    private val listener: ShowAdsListener,
    private val adRequest: AdRequest
) : PlayAdCallback {


    override fun creativeId(creativeId: String?) {
        Logger.log("creativeId placementID=$creativeId")
    }

    override fun onAdClick(placementId: String?) {
        Logger.log("onAdClick placementID=$placementId")
    }

    override fun onAdEnd(placementId: String?) {
        Logger.log("onAdEnd placementID=$placementId")
    }

    override fun onAdEnd(placementId: String?, completed: Boolean, isCTAClicked: Boolean) {
        Logger.log("onAdEnd placementID=$placementId")
    }

    override fun onAdLeftApplication(placementId: String?) {
        Logger.log("onAdLeftApplication placementID=$placementId")
    }

    override fun onAdRewarded(placementId: String?) {
        Logger.log("onAdRewarded placementID=$placementId")
    }

    override fun onAdStart(placementId: String?) {
        Logger.log("onAdStart placementID=$placementId")
    }

    /**
     * Viewing, not start or end, is the point the show counts as successful.
     */
    override fun onAdViewed(placementId: String?) {
        listener.onShown(adRequest)
    }

    /**
     * A null placement id or exception message prints as the text null, for example "null with
     * error null".
     */
    override fun onError(placementId: String?, exception: VungleException?) {
        listener.onShowFailed(adRequest, "${placementId} with error ${exception?.message}")
    }
}
