package standins

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * Stand-in for the OpenSubtitles API (api.opensubtitles.com/api/v1): keeps subtitle files in memory
 * (file id -> file name) and answers download requests with the file's link and a falling quota.
 */
class OpenSubtitlesStandIn : Dispatcher() {
    val files = mutableMapOf<Int, String>()
    var remaining = 100
    private val gson = Gson()

    override fun dispatch(request: RecordedRequest): MockResponse {
        synchronized(this) { return answer(request) }
    }

    private fun answer(request: RecordedRequest): MockResponse {
        if (request.path != "/api/v1/download" || request.method != "POST") return MockResponse().setResponseCode(404)
        val id = gson.fromJson(request.body.readUtf8(), JsonObject::class.java)?.get("file_id")?.asInt
        val name = files[id] ?: return MockResponse().setResponseCode(404).setBody("""{"message":"Invalid file_id"}""")
        remaining--
        return MockResponse().setBody(gson.toJson(mapOf("link" to "https://www.opensubtitles.com/download/$id/$name",
            "file_name" to name, "requests" to 100 - remaining, "remaining" to remaining)))
    }
}
