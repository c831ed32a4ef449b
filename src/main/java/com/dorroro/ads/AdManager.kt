/*
 * Sets up ad networks for the app. init first asks the User Messaging Platform for a
 * consent-status update, which may load and show a consent form in the background. It then reads a
 * JSON list of ad configs, builds a provider for each recognized network, orders them by eCpm and
 * initializes them. The consent callbacks chain loadForm, onConsentFormLoaded and
 * onConsentFormShown, so each shown form leads to a fresh load. State kept between calls includes
 * the hash of the last applied config, which lets repeated init calls skip rebuilding, and the
 * provider list that the house-ad helpers read.
 */
package com.dorroro.ads

import android.content.SharedPreferences

import androidx.fragment.app.FragmentActivity

import com.domain.network.api.sstream.model.AdConfig
import com.domain.usecases.app.LoadHouseAdUseCase
import com.dorroro.ads.AdFormat.BANNER
import com.dorroro.ads.AdFormat.INTERSTITIAL
import com.dorroro.ads.AdFormat.NATIVE
import com.dorroro.ads.adcolony.AdColonyProvider
import com.dorroro.ads.admob.AdmobProvider
import com.dorroro.ads.houseAd.HouseAdProvider
import com.dorroro.ads.unity.UnityAdProvider
import com.dorroro.ads.vungle.VungleAdProvider
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.nio.charset.Charset

import logging.Logger

class AdManager(val sharedPreferences: SharedPreferences, val loadHouseAd: LoadHouseAdUseCase) {
    var isInitialized = false
    var adProviders = mutableListOf<AdProvider>()
    /**
     * Hash of the config string last parsed, compared at the start of each init to skip rebuilding
     * providers when the config is unchanged.
     */
    private var lastJsonConfigHash: Int = 0
    /**
     * Assigned in init before the update request is made, so the callbacks that read it always run
     * after it is set.
     */
    private lateinit var consentInformation: ConsentInformation
    private lateinit var consentForm: ConsentForm

    fun init(activityContext: FragmentActivity) {
        val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()

        consentInformation = UserMessagingPlatform.getConsentInformation(activityContext)
        // Asynchronous: the success callback continues the consent flow and failures are ignored;
        // the config loading below does not wait for it.
        consentInformation.requestConsentInfoUpdate(
            activityContext,
            params,
            { onConsentInfoUpdated(activityContext) },
            { _ -> }
        )

        var jsonConfig: String? = activityContext.resources.openRawResource(R.raw.ads_config).bufferedReader(Charset.forName("UTF-8")).use { it.readText() }
        // A config stored under pref_ads_config replaces the bundled raw resource; when the
        // preference is absent, getString returns the bundled text.
        jsonConfig = sharedPreferences.getString("pref_ads_config",jsonConfig)
        // A matching hash means the providers were already built from this config, so init returns
        // without touching them; calling init twice with no preference change parses only once.
        if (lastJsonConfigHash == jsonConfig.hashCode()) return

        jsonConfig?.let { config ->
            val listType = object : TypeToken<List<AdConfig>>() {}.type
            val adConfigList: List<AdConfig> = Gson().fromJson(config, listType)
            lastJsonConfigHash = config.hashCode()
            // Clearing first keeps providers from an earlier config from mixing with the new set.
            adProviders.clear()
            // Only the first entry with each name is used. AdColony is added without the eCpm
            // above 0 check that the other networks need, and it gets only an interstitial unit.
            adConfigList
                .firstOrNull { it.name == "adcolony" }
                ?.let {
                    adProviders.add(
                        AdColonyProvider(
                            activityContext,
                            it.appID,
                            mapOf(INTERSTITIAL to it.interstitial),
                            it.eCpm
                        )
                    )
                }

            adConfigList
                .firstOrNull { it.name == "vungle" && it.eCpm > 0f }
                ?.let { vungleAd ->
                    adProviders.add(
                        VungleAdProvider(
                            activityContext.applicationContext,
                            vungleAd.appID,
                            mapOf(
                                INTERSTITIAL to vungleAd.interstitial,
                                BANNER to vungleAd.banner,
                                NATIVE to vungleAd.native
                            ),
                            vungleAd.eCpm
                        )
                    )
                }

            adConfigList
                .firstOrNull { it.name == "unity" && it.eCpm > 0f }
                ?.let { unityAd ->
                    adProviders.add(
                        UnityAdProvider(
                            activityContext,
                            unityAd.appID,
                            mapOf(
                                INTERSTITIAL to unityAd.interstitial,
                                BANNER to unityAd.banner
                            ),
                            unityAd.eCpm
                        )
                    )
                }

            // The house-ad provider takes no app ID or unit map; it is given the activity twice
            // plus the house-ad loading use case.
            adConfigList
                .firstOrNull { it.name == "houseAd" && it.eCpm > 0f }
                ?.let { houseAd ->
                    adProviders.add(
                        HouseAdProvider(activityContext, loadHouseAd, activityContext, houseAd.eCpm)
                    )
                }

            adConfigList
                .firstOrNull { it.name == "admob" && it.eCpm > 0f }
                ?.let { admobAd ->
                    adProviders.add(
                        AdmobProvider(
                            activityContext,
                            admobAd.appID,
                            mapOf(
                                BANNER to admobAd.banner,
                                INTERSTITIAL to admobAd.interstitial,
                                NATIVE to admobAd.native
                            ),
                            admobAd.eCpm
                        )
                    )
                }

            // Highest eCpm comes first, e.g. admob 2.0, unity 1.5, adcolony 0.5. The sort is
            // stable, so equal eCpm values keep insertion order: adcolony, vungle, unity, houseAd,
            // admob.
            if (adProviders.size > 1)
                adProviders.sortByDescending { it.eCpm }

            // Providers are initialized in that sorted order.
            adProviders.forEach {
                Logger.log("init ${it::class.java.name}")
                it.init()
            }

            // Set only when a config was parsed; an early return on an unchanged hash leaves the
            // flag as it was.
            isInitialized = true
        }
    }

    private fun onConsentInfoUpdated(activity: FragmentActivity) {
        // A form is loaded only when the platform reports one exists; whether it is shown is
        // decided after loading.
        if (consentInformation.isConsentFormAvailable)
            loadForm(activity)
    }

    fun loadForm(activityContext: FragmentActivity) {
        UserMessagingPlatform.loadConsentForm(
            activityContext,
            { form -> onConsentFormLoaded(activityContext, form) },
            { _ -> }
        )
    }

    private fun onConsentFormLoaded(activity: FragmentActivity, form: ConsentForm) {
        consentForm = form
        // The form is shown only when consent is still needed.
        if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) consentForm.show(activity) { formError -> onConsentFormShown(formError, activity) }
    }

    /**
     * formError is not inspected. Reloading leads back to onConsentFormLoaded, which shows the
     * form again only while the status is still REQUIRED.
     */
    private fun onConsentFormShown(formError: FormError?, context: FragmentActivity) {
        // The form is reloaded in every case
        loadForm(context)
    }

    /**
     * False when no house-ad provider is in the list or when it has not finished its own
     * initialization.
     */
    fun hasHouseAd(): Boolean = adProviders.firstOrNull { it is HouseAdProvider }?.isInitialized() ?: false

    fun showHouseAdDialog() {
        // Does nothing until a config has been applied in init. The provider is found by type and
        // then cast to reach showDialog.
        if (!isInitialized) return
        adProviders.firstOrNull { it is HouseAdProvider }?.let {
            (it as HouseAdProvider).showDialog()
        }
    }

    fun showAds(adRequest: AdRequest, index: Int = 0) {

    }

    fun loadAds(adRequest: AdRequest, index: Int = 0) {

    }
}
