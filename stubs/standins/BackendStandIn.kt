package standins

import com.google.gson.Gson
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/** Stand-in for the app's backend (SStreamApi): the ad configs and the house ad, answered from its in-memory state. */
class BackendStandIn : Dispatcher() {
    val adConfigs = mutableListOf(config("vungle", 1.5), config("unity", 2.0), config("houseAd", 0.5))
    var houseAd = mapOf("title" to "Go premium", "message" to "No ads, more sources.", "url" to "https://api.sstream.example/premium")

    override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl?.encodedPath) {
        "/ads/configs" -> json(adConfigs)
        "/ads/house" -> json(houseAd)
        else -> MockResponse().setResponseCode(404)
    }

    private fun json(body: Any) = MockResponse().setHeader("Content-Type", "application/json").setBody(Gson().toJson(body))

    companion object {
        const val HOST = "api.sstream.example"

        fun config(name: String, eCpm: Double) = mapOf(
            "name" to name, "appID" to "$name-app", "interstitial" to "$name-interstitial",
            "banner" to "$name-banner", "native" to "$name-native", "eCpm" to eCpm
        )
    }
}
