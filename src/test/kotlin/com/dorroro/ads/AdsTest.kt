/*
 * Covers the ad layer with MainActivity launched under Robolectric and the ads backend answered by
 * BackendStandIn. The ad manager comes from the App component and builds its provider list from ad
 * configs, ordered by each config's weight; calling init again with unchanged configs keeps the
 * same provider instances. Vungle providers and callbacks are driven directly, separating the
 * calls that only log from those that reach ShowAdsListener, and the ad testing fragment, its
 * binding and the data binder mapper close the file. Asynchronous results are awaited with
 * waitUntil, which drains the main looper while polling.
 */
package com.dorroro.ads

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import cloud.talrolor.sstream.App
import cloud.talrolor.sstream.MainActivity
import com.dorroro.ads.adcolony.AdColonyProvider
import com.dorroro.ads.admob.AdmobProvider
import com.dorroro.ads.databinding.AdTestingBinding
import com.dorroro.ads.databinding.AdTestingBindingImpl
import com.dorroro.ads.houseAd.HouseAdProvider
import com.dorroro.ads.unity.UnityAdProvider
import com.dorroro.ads.vungle.*
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.UserMessagingPlatform
import com.google.gson.Gson
import com.vungle.warren.error.VungleException
import java.util.concurrent.TimeUnit
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import standins.BackendStandIn
import standins.StandIns

/** The ad layer: initialisation, consent, configs, Vungle callbacks, the ad testing binding and mapper. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val backend = BackendStandIn()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitUntil(done: () -> Boolean) {
        // Polls for up to five seconds, draining the looper between checks; on timeout it just
        // returns, leaving the next assertion to report the failure.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) { Thread.sleep(10); idle() }
    }

    /**
     * Builds and sets up MainActivity, then runs pending main-looper work before returning it.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    @Test
    fun initConsentConfigSortingHouseAd() {
        val standIns = StandIns(mapOf(BackendStandIn.HOST to backend)).start()
        val activity = launch()
        val ads = (activity.application as App).component.adManager
        // Consent has been obtained by the time setup finishes.
        assertEquals(ConsentStatus.OBTAINED, UserMessagingPlatform.getConsentInformation(activity).consentStatus)
        // R.raw.ads_config: unity 2.0, vungle 1.5, adcolony 0 (always kept); houseAd and admob at 0 left out.
        assertEquals(listOf(UnityAdProvider::class, VungleAdProvider::class, AdColonyProvider::class), ads.adProviders.map { it::class })
        assertTrue(ads.isInitialized && ads.adProviders.all { it.isInitialized() })
        assertFalse(ads.hasHouseAd())

        // Stored under pref_ads_config as JSON: houseAd 3.0, admob 1.0, adcolony 0.5, vungle 0.0;
        // the rebuilt list follows descending weight and leaves vungle out.
        val stored = listOf(0.5 to "adcolony", 1.0 to "admob", 3.0 to "houseAd", 0.0 to "vungle").map { BackendStandIn.config(it.second, it.first) }
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_ads_config", Gson().toJson(stored)).commit()
        ads.init(activity)
        val built = ads.adProviders.toList()
        assertEquals(listOf(HouseAdProvider::class, AdmobProvider::class, AdColonyProvider::class), built.map { it::class })
        waitUntil { built.all { it.isInitialized() } }
        assertTrue(ads.hasHouseAd() && built.all { it.isInitialized() })
        // A second init with the same stored configs keeps every provider instance.
        ads.init(activity)
        assertTrue(ads.adProviders.zip(built).all { (now, before) -> now === before })

        ads.showHouseAdDialog()
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog's message is the backend's houseAd message.
        assertEquals(backend.houseAd["message"], dialog.findViewById<TextView>(android.R.id.message).text.toString())
        standIns.stop()
    }

    @Test
    fun vungleInit() {
        val vungle = VungleAdProvider(RuntimeEnvironment.getApplication(), "vungle-app", emptyMap(), 1.0)
        vungle.init()
        idle()
        assertTrue(vungle.isInitialized())
        // An error after a successful init clears the initialized flag.
        vungle.onError(VungleException(VungleException.INCOMPLETE_INTEGRATION))
        assertFalse(vungle.isInitialized())
    }

    @Test
    fun vungleCallbacks() {
        val request = AdRequest()
        val events = mutableListOf<String>()
        val listener = object : ShowAdsListener {
            override fun onShown(adRequest: AdRequest) { events += "shown ${adRequest === request}" }
            override fun onShowFailed(adRequest: AdRequest, error: String) { events += "failed ${adRequest === request} $error" }
        }
        // For each of the four callbacks, seven calls only write SStream log lines, while
        // onAdViewed reports shown and onError reports failed with the placement id, both passing
        // the same AdRequest.
        listOf(VungleInterstitialCallback(listener, request), VungleRewardCallback(listener, request),
            VungleNativeBannerCallback(listener, request), VungleBannerWithIdCallback("banner-1", listener, request)).forEach {
            val logged = ShadowLog.getLogsForTag("SStream").size
            it.creativeId("c"); it.onAdStart("p"); it.onAdClick("p"); it.onAdEnd("p"); it.onAdEnd("p", true, false)
            it.onAdRewarded("p"); it.onAdLeftApplication("p")
            assertEquals(logged + 7, ShadowLog.getLogsForTag("SStream").size)
            assertTrue(events.isEmpty())
            it.onAdViewed("p")
            it.onError("placement-7", VungleException(VungleException.INCOMPLETE_INTEGRATION))
            assertEquals("shown true", events[0])
            assertTrue(events[1], events[1].startsWith("failed true placement-7 with error"))
            events.clear()
        }
    }

    @Test
    fun loadConfigList() {
        val activity = launch()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController.navigate(R.id.adTestingFragment)
        idle()
        val fragment = host.childFragmentManager.primaryNavigationFragment as AdTestingFragment
        val text = fragment.binding.textView

        val standIns = StandIns(mapOf(BackendStandIn.HOST to backend)).start()
        fragment.binding.loadConfig.performClick()
        waitUntil { text.text.isNotEmpty() }
        // The text must list every backend ad config as name=..., appID=....
        backend.adConfigs.forEach { assertTrue(text.text.contains("name=${it["name"]}, appID=${it["appID"]}")) }
        val shown = text.text.toString()
        standIns.stop()

        // With no host registered the request still reaches the server but gets no config, and
        // after a short wait the text still shows the earlier list.
        val noBackend = StandIns(mapOf()).start()
        fragment.binding.loadConfig.performClick()
        assertNotNull(noBackend.server.takeRequest(5, TimeUnit.SECONDS))
        Thread.sleep(200)
        idle()
        assertEquals(shown, text.text.toString())
        noBackend.stop()
    }

    @Test
    fun bindingAndMapper() {
        val activity = launch()
        val inflated = AdTestingBinding.inflate(activity.layoutInflater)
        val bound = AdTestingBinding.bind(activity.layoutInflater.inflate(R.layout.fragment_ad_testing, null))
        // Inflating and binding both produce the generated Impl class with the same seven view
        // ids.
        listOf(inflated, bound).forEach {
            assertTrue(it is AdTestingBindingImpl)
            assertEquals(listOf(R.id.addView, R.id.loadConfig, R.id.showBanner, R.id.showHouseAdDialog, R.id.showInterstitial, R.id.showNative, R.id.textView),
                listOf(it.addView, it.loadConfig, it.showBanner, it.showHouseAdDialog, it.showInterstitial, it.showNative, it.textView).map(View::getId))
        }
        val mapper = DataBinderMapperImpl()
        assertEquals(R.layout.fragment_ad_testing, mapper.getLayoutId("layout/fragment_ad_testing_0"))
        // A wrong tag on the ad testing layout raises, while a layout this mapper does not handle
        // returns null.
        val wrong = View(activity).apply { tag = "layout/other_0" }
        assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, wrong, R.layout.fragment_ad_testing) }
        assertNull(mapper.getDataBinder(null, wrong, R.layout.activity_main))
    }
}
