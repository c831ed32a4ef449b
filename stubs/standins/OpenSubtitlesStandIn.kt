package standins

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.UUID

/**
 * Stand-in for the OpenSubtitles API (api.opensubtitles.com/api/v1): keeps subtitle files in memory
 * (file id -> file name) and answers download requests with the file's link and a falling quota;
 * signs in the accounts made by register() (as on the site), handing out a new token each time.
 */
class OpenSubtitlesStandIn : Dispatcher() {
    val files = mutableMapOf<Int, String>()
    var remaining = 100
    private val accounts = mutableMapOf<String, String>()
    private val tokens = mutableMapOf<String, String>()
    private val gson = Gson()

    fun register(username: String, password: String) = synchronized(this) { accounts[username] = password }

    override fun dispatch(request: RecordedRequest): MockResponse {
        synchronized(this) { return if (request.path == "/api/v1/login") login(request) else answer(request) }
    }

    private fun login(request: RecordedRequest): MockResponse {
        val body = gson.fromJson(request.body.readUtf8(), JsonObject::class.java) ?: JsonObject()
        val username = body.get("username")?.asString
        if (username == null || accounts[username] != body.get("password")?.asString) {
            return MockResponse().setResponseCode(401).setBody(gson.toJson(mapOf("message" to "Error, invalid username/password", "status" to 401)))
        }
        val token = UUID.randomUUID().toString()
        tokens[token] = username
        return MockResponse().setBody(gson.toJson(mapOf("user" to mapOf("username" to username), "token" to token, "status" to 200)))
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
