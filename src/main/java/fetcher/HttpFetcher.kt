package fetcher

import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

/** Fetches a page as text with the given headers, through the app's HTTP client. */
class HttpFetcher(private val client: OkHttpClient) {
    fun fetch(url: String, headers: Map<String, String>): String {
        val request = Request.Builder().url(url).apply { headers.forEach { (name, value) -> header(name, value) } }.build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            return response.body!!.string()
        }
    }
}
