package standins

import com.google.gson.Gson
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.UUID

/**
 * Stand-in for the AllDebrid API (api.alldebrid.com, v4): PIN sign-in and the user. A PIN is
 * activated by a user (activate(), as on alldebrid.com/pin); its check then hands out that user's
 * api key, which /v4/user takes as bearer token.
 */
class AllDebridStandIn : Dispatcher() {
    private class Pin(val check: String, var apikey: String? = null)

    private val pins = mutableMapOf<String, Pin>()
    private val users = mutableMapOf<String, String>()
    private val gson = Gson()

    /** The user username enters pin at AllDebrid. */
    fun activate(pin: String, username: String) = synchronized(pins) {
        val apikey = UUID.randomUUID().toString()
        users[apikey] = username
        pins.getValue(pin).apikey = apikey
    }

    override fun dispatch(request: RecordedRequest): MockResponse = synchronized(pins) {
        val url = request.requestUrl!!
        when (url.encodedPath) {
            "/v4/pin/get" -> {
                val check = UUID.randomUUID().toString().replace("-", "")
                val pin = check.take(4).uppercase()
                pins[pin] = Pin(check)
                success(mapOf("pin" to pin, "check" to check, "user_url" to "https://alldebrid.com/pin/?pin=$pin", "expires_in" to 600))
            }
            "/v4/pin/check" -> {
                val pin = pins[url.queryParameter("pin")]?.takeIf { it.check == url.queryParameter("check") }
                    ?: return error(404, "PIN_INVALID")
                success(mapOf("activated" to (pin.apikey != null), "apikey" to pin.apikey, "expires_in" to 600))
            }
            "/v4/user" -> {
                val username = users[request.getHeader("Authorization")?.removePrefix("Bearer ")] ?: return error(401, "AUTH_BAD_APIKEY")
                success(mapOf("user" to mapOf("username" to username)))
            }
            else -> error(404, "NOT_FOUND")
        }
    }

    private fun json(value: Any) = MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(value))

    private fun success(data: Any) = json(mapOf("status" to "success", "data" to data))

    private fun error(status: Int, code: String) = json(mapOf("status" to "error", "error" to mapOf("code" to code))).setResponseCode(status)
}
