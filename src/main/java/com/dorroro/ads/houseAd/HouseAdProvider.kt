/*
 * Fetches the house ad in the owner's lifecycle scope and keeps it in houseAd. That one field is
 * both the readiness flag and the dialog's content. showDialog builds an AlertDialog from it that
 * can open the ad's url.
 */
package com.dorroro.ads.houseAd

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.domain.network.api.sstream.model.HouseAd
import com.domain.usecases.app.LoadHouseAdUseCase
import com.dorroro.ads.AdProvider
import com.dorroro.ads.AdRequest
import com.dorroro.ads.LoadAdListener
import com.dorroro.ads.R
import com.dorroro.ads.ShowAdsListener
import kotlinx.coroutines.launch
import resource.Resource

/** The app's own ad, loaded from the backend; initialized once it is loaded, shown as a dialog. */
class HouseAdProvider(
    private val context: Context,
    private val loadHouseAd: LoadHouseAdUseCase,
    private val owner: LifecycleOwner,
    eCpm: Double
) : AdProvider(eCpm, emptyMap()) {
    private var houseAd: HouseAd? = null

    override fun init() {
        owner.lifecycleScope.launch {
            // Only Success results are stored; any other result leaves houseAd as it was, so a
            // failed load keeps isInitialized false. The collection is cancelled with the owner's
            // lifecycle.
            loadHouseAd.execute(LoadHouseAdUseCase.Params).collect { if (it is Resource.Success) houseAd = it.data }
        }
    }

    override fun isInitialized(): Boolean = houseAd != null

    override fun loadAds(adRequest: AdRequest, listener: LoadAdListener) {
    }

    override fun showAds(adRequest: AdRequest, listener: ShowAdsListener) {
    }

    fun showDialog() {
        // Before the ad has loaded, showDialog returns without showing anything.
        val ad = houseAd ?: return
        // The positive button starts an ACTION_VIEW intent for ad.url from the given context.
        AlertDialog.Builder(context).setTitle(ad.title).setMessage(ad.message)
            .setPositiveButton(R.string.house_ad_open) { _, _ -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ad.url))) }
            .show()
    }
}
