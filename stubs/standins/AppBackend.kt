package standins

import com.domain.network.api.AppApi
import com.domain.usecases.app.UpdateData
import com.google.gson.Gson
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * Stand-in for the app's own backend (AppApi.HOST): "update" describes the newest version from the
 * APK it holds, "apk/<name>" serves that APK's bytes, and "browse" pages the titles it holds for a
 * category, 20 a page.
 */
class AppBackend(
    var apk: ByteArray = ByteArray(1024) { (it % 251).toByte() },
    var name: String = "update.apk",
    var version: Int = 2,
    var description: String = "A newer version",
    val titles: MutableMap<String, List<String>> = mutableMapOf()
) : Dispatcher() {
    private val gson = Gson()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        return when (url.encodedPath) {
            "/update" -> json(UpdateData("https://${AppApi.HOST}/apk/$name", apk.size.toLong(), name, version, description))
            "/apk/$name" -> MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                .setBody(Buffer().write(apk))
            "/browse" -> {
                val page = url.queryParameter("page")!!.toInt()
                json(titles[url.queryParameter("category")].orEmpty().drop((page - 1) * 20).take(20))
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun json(body: Any) = MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(body))
}
