/*
 * Adapts the SDK's PlayAdCallback for one banner show to the app's ShowAdsListener. Only
 * onAdViewed and onError reach the listener, as onShown and onShowFailed with the AdRequest
 * supplied at construction. The other callbacks only write a log line, and most of those are
 * labelled with the constructor's bannerId rather than the id the SDK passes.
 */
package com.dorroro.ads.vungle

import com.dorroro.ads.AdRequest
import com.dorroro.ads.ShowAdsListener
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.error.VungleException
import logging.Logger

class VungleBannerWithIdCallback(
    private val bannerId: String?,
    private val listener: ShowAdsListener,
    private val adRequest: AdRequest
) : PlayAdCallback {

    override fun creativeId(creativeId: String?) {
        Logger.log("creativeId placementID=$bannerId")
    }

    override fun onAdClick(placementId: String?) {
        Logger.log("onAdClick placementID=$bannerId")
    }

    override fun onAdEnd(placementId: String?) {
        Logger.log("onAdEnd placementID=$bannerId")
    }

    override fun onAdEnd(placementId: String?, completed: Boolean, isCTAClicked: Boolean) {
        Logger.log("onAdEnd placementID=$placementId")
    }

    override fun onAdLeftApplication(placementId: String?) {
        Logger.log("onAdLeftApplication placementID=$bannerId")
    }

    override fun onAdRewarded(placementId: String?) {
        Logger.log("onAdRewarded placementID=$bannerId")
    }

    override fun onAdStart(placementId: String?) {
        Logger.log("onAdStart placementID=$bannerId")
    }

    /**
     * Success is reported when the SDK says the ad was viewed, not when it starts.
     */
    override fun onAdViewed(placementId: String?) {
        listener.onShown(adRequest)
    }

    /**
     * The message joins the SDK's placement id and the exception message. A null in either appears
     * as the text null, so both missing gives "null with error null".
     */
    override fun onError(placementId: String?, exception: VungleException?) {
        listener.onShowFailed(adRequest, "${placementId} with error ${exception?.message}")
    }
}
