package standins

import com.domain.network.api.sstream.model.BrowseItem
import com.domain.usecases.app.UpdateData
import com.google.gson.Gson
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * Stand-in for the app's backend (SStreamApi): the ad configs and the house ad; the update, described from the APK
 * it holds, whose bytes it serves at apk/<name>; the titles it holds for each category (an episode with its show, season
 * and number), 20 a page. All answered from its in-memory state.
 */
class BackendStandIn : Dispatcher() {
    val adConfigs = mutableListOf(config("vungle", 1.5), config("unity", 2.0), config("houseAd", 0.5))
    var houseAd = mapOf("title" to "Go premium", "message" to "No ads, more sources.", "url" to "https://api.sstream.example/premium")
    var apk = ByteArray(1024) { (it % 251).toByte() }
    var apkName = "update.apk"
    var apkVersion = 2
    var apkDescription = "A newer version"
    val titles = mutableMapOf<String, List<BrowseItem>>()

    override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl?.encodedPath) {
        "/ads/configs" -> json(adConfigs)
        "/ads/house" -> json(houseAd)
        "/app/update" -> json(UpdateData("https://$HOST/apk/$apkName", apk.size.toLong(), apkName, apkVersion, apkDescription))
        "/apk/$apkName" -> MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
            .setBody(Buffer().write(apk))
        "/browse" -> request.requestUrl!!.let { url ->
            json(titles[url.queryParameter("category")].orEmpty().drop((url.queryParameter("page")!!.toInt() - 1) * 20).take(20))
        }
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
