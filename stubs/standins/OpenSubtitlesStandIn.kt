package standins

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.UUID

/**
 * Stand-in for the OpenSubtitles API (api.opensubtitles.com, v1): sign-in with the accounts made
 * by register() (as on the site); a sign-in hands out a new token.
 */
class OpenSubtitlesStandIn : Dispatcher() {
    private val accounts = mutableMapOf<String, String>()
    private val tokens = mutableMapOf<String, String>()
    private val gson = Gson()

    fun register(username: String, password: String) = synchronized(accounts) { accounts[username] = password }

    override fun dispatch(request: RecordedRequest): MockResponse = synchronized(accounts) {
        when (request.requestUrl!!.encodedPath) {
            "/api/v1/login" -> {
                val body = gson.fromJson(request.body.readUtf8(), JsonObject::class.java) ?: JsonObject()
                val username = body.get("username")?.asString
                if (username == null || accounts[username] != body.get("password")?.asString) {
                    return json(mapOf("message" to "Error, invalid username/password", "status" to 401)).setResponseCode(401)
                }
                val token = UUID.randomUUID().toString()
                tokens[token] = username
                json(mapOf("user" to mapOf("username" to username), "token" to token, "status" to 200))
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun json(value: Any) = MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(value))
}
