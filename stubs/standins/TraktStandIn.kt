package standins

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.UUID

/**
 * Stand-in for the Trakt API (api.trakt.tv): device-code sign-in. A code is pending until the
 * user approves its user code (activate(), as on trakt.tv/activate); then the token call hands
 * out tokens for it, once. Ratings of movies, shows and episodes are computed from the users'
 * ratings it holds (rate()).
 */
class TraktStandIn : Dispatcher() {
    private class Code(val userCode: String, var approved: Boolean = false)

    private val codes = mutableMapOf<String, Code>()
    private val gson = Gson()
    private val ratings = mutableMapOf<String, MutableList<Int>>()

    /** Users rate a title (1-10): path "movies/{id}", "shows/{id}" or "shows/{id}/seasons/{s}/episodes/{e}". */
    fun rate(path: String, vararg values: Int) = synchronized(codes) { ratings.getOrPut(path) { mutableListOf() } += values.toList() }

    /** The user enters userCode at Trakt and approves the app. */
    fun activate(userCode: String) = synchronized(codes) { codes.values.first { it.userCode == userCode }.approved = true }

    override fun dispatch(request: RecordedRequest): MockResponse = synchronized(codes) {
        val body = gson.fromJson(request.body.readUtf8(), JsonObject::class.java) ?: JsonObject()
        when (request.requestUrl!!.encodedPath) {
            "/oauth/device/code" -> {
                if (body.get("client_id")?.asString.isNullOrEmpty()) return error(401, "invalid_client")
                val deviceCode = UUID.randomUUID().toString().replace("-", "")
                val userCode = deviceCode.take(8).uppercase()
                codes[deviceCode] = Code(userCode)
                json(mapOf("device_code" to deviceCode, "user_code" to userCode,
                    "verification_url" to "https://trakt.tv/activate", "expires_in" to 600, "interval" to 1))
            }
            "/oauth/device/token" -> {
                val code = codes[body.get("code")?.asString] ?: return error(404, "invalid_grant")
                when {
                    body.get("client_secret")?.asString.isNullOrEmpty() -> error(401, "invalid_client")
                    !code.approved -> error(400, "authorization_pending")
                    else -> {
                        codes.remove(body.get("code").asString)
                        json(mapOf("access_token" to "access-" + code.userCode, "token_type" to "bearer",
                            "expires_in" to 7776000, "refresh_token" to "refresh-" + code.userCode, "scope" to "public",
                            "created_at" to System.currentTimeMillis() / 1000))
                    }
                }
            }
            else -> {
                val path = request.requestUrl!!.encodedPath.trim('/')
                val values = ratings[path.removeSuffix("/ratings")]
                if (!path.endsWith("/ratings") || values == null) return MockResponse().setResponseCode(404)
                json(mapOf("rating" to values.average(), "votes" to values.size,
                    "distribution" to (1..10).associate { "$it" to values.count { v -> v == it } }))
            }
        }
    }

    private fun json(value: Any) = MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(value))

    private fun error(status: Int, error: String) = json(mapOf("error" to error)).setResponseCode(status)
}
