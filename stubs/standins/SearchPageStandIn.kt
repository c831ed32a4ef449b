package standins

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.net.URI

/**
 * Stand-in for the search-results page (www.bing.com/search/?q=...): it searches its own index of
 * pages (url, title) for the query's words, keeps a "site:" filter, and lists the hits in page order
 * as `ol#b_results` links.
 */
class SearchPageStandIn : Dispatcher() {
    val index = mutableListOf<Pair<String, String>>()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val words = words(request.requestUrl?.queryParameter("q").orEmpty())
        val site = words.firstOrNull { it.startsWith("site:") }?.removePrefix("site:")
        val hits = index.filter { (url, title) ->
            (site == null || URI(url).host.endsWith(site)) && words.filterNot { it.startsWith("site:") }.all { it in words(title) }
        }
        val items = hits.joinToString("") { (url, title) -> "<li class=\"b_algo\"><h2><a h=\"ID=SERP\" href=\"$url\">$title</a></h2></li>" }
        return MockResponse().setHeader("Content-Type", "text/html").setBody("<html><body><ol id=\"b_results\">$items</ol></body></html>")
    }

    private fun words(text: String) = text.lowercase().split(Regex("[^\\p{L}\\p{N}:.]+")).filter { it.isNotEmpty() }

    companion object {
        const val HOST = "www.bing.com"
    }
}
