/*
 * Routes each request by its path under /rest/1.0 and answers from the in-memory lists, with no
 * Authorization check, unlike RealDebrid, which answers 401 without a valid token.
 */
package standins

import com.google.gson.Gson
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.net.URLDecoder

/**
 * Stand-in for the RealDebrid API (api.real-debrid.com/rest/1.0): keeps magnets, torrents, downloads
 * and hoster links in memory and answers from them.
 */
class RealDebridStandIn : Dispatcher() {
    /** Every magnet asked about, in order. */
    val checked = mutableListOf<String>()
    /** Torrents: id, filename, hash, status. */
    val torrents = mutableListOf<MutableMap<String, Any>>()
    /** Downloads: id, filename, link. */
    val downloads = mutableListOf<Map<String, Any>>()
    /** Hoster links that exist: link -> file name and size. */
    val links = mutableMapOf<String, Pair<String, Long>>()
    private val gson = Gson()

    override fun dispatch(request: RecordedRequest): MockResponse {
        synchronized(this) { return answer(request) }
    }

    private fun answer(request: RecordedRequest): MockResponse {
        val url = "http://x${request.path}".toHttpUrl()
        val path = url.encodedPath.removePrefix("/rest/1.0/")
        val form = request.body.readUtf8().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        return when {
            path.startsWith("torrents/instantAvailability/") -> {
                val hash = URLDecoder.decode(path.substringAfterLast('/'), "UTF-8")
                checked += hash
                val files = torrents.filter { it["hash"] == hash }.map { mapOf("filename" to it["filename"]) }
                json(200, mapOf(hash to if (files.isEmpty()) emptyList<Any>() else listOf(mapOf("rd" to files))))
            }
            path == "torrents/addMagnet" && request.method == "POST" -> {
                val magnet = form["magnet"] ?: return json(400, mapOf("error" to "parameter_missing"))
                val id = "T${torrents.size + 1}"
                val name = Regex("dn=([^&]+)").find(magnet)?.groupValues?.get(1) ?: magnet
                // The whole magnet link is stored as the hash, where RealDebrid keeps the
                // 40-character info hash, so instantAvailability finds the torrent only when asked
                // with that same magnet string.
                torrents += mutableMapOf("id" to id, "filename" to name, "hash" to magnet, "status" to "magnet_conversion")
                json(201, mapOf("id" to id, "uri" to "https://api.real-debrid.com/rest/1.0/torrents/info/$id"))
            }
            path == "torrents" -> page(url, torrents.filter {
                url.queryParameter("filter") != "active" || it["status"] !in listOf("downloaded", "error", "dead")
            })
            path == "downloads" -> page(url, downloads)
            path == "unrestrict/check" -> {
                val link = form["link"].orEmpty()
                val (name, size) = links[link] ?: return json(503, mapOf("error" to "file_unavailable"))
                json(200, mapOf("host" to link.toHttpUrl().host, "link" to link, "filename" to name,
                    "filesize" to size, "supported" to 1))
            }
            else -> json(404, mapOf("error" to "unknown_ressource"))
        }
    }

    /** One page of a list; the limit must be within 0 and 5000, as RealDebrid requires. */
    private fun page(url: okhttp3.HttpUrl, all: List<Map<String, Any>>): MockResponse {
        val limit = url.queryParameter("limit")?.toInt() ?: 100
        if (limit !in 0..5000) return json(400, mapOf("error" to "bad_request"))
        val offset = url.queryParameter("offset")?.toInt() ?: 0
        return json(200, all.drop(offset).take(limit))
    }

    private fun json(code: Int, body: Any) = MockResponse().setResponseCode(code).setBody(gson.toJson(body))
}
