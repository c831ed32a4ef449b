/*
 * Tests SearchRequestHelper, whose constructor arguments decide how it behaves: a result-link
 * finder over an HTTP fetcher, a gzip JSON poster for a URL, int-coded kinds that act as a list, a
 * map, a delayed runner and an analytics sink, and a resources-based response wrapper. The link
 * test serves a fixed search index from a local server under SearchPageStandIn.HOST. The other
 * kinds are exercised one after another in a single test. MockWebServer captures the posted body,
 * and the main looper's clock is advanced by hand for the delayed task.
 */
package app

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Looper
import app.network.SearchRequestHelper
import breadcrumbs.BreadcrumbLogger
import cloud.talrolor.sstream.App
import drawable.WrappedResponse
import java.time.Duration
import java.util.zip.GZIPInputStream
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import options.RequestOptions
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import resource.ResponseWrapper
import standins.SearchPageStandIn
import standins.StandIns

/** SearchRequestHelper's kinds, with the search page and a collecting endpoint as stand-ins. */
@RunWith(RobolectricTestRunner::class)
class SearchRequestHelperTest {
    /**
     * Its component supplies the HTTP fetcher that the link finder uses.
     */
    private val app = RuntimeEnvironment.getApplication() as App

    @Test
    fun findSearchResultLink() {
        val page = SearchPageStandIn()
        // Four indexed results. The first names Dune 2021 but is on other.org. The second carries
        // a different year. The third wraps the title in markup. The fourth also names Dune 2021
        // on example.org. Only the third is expected back.
        page.index += listOf("https://other.org/dune" to "Dune 2021", "https://example.org/dune-part-two" to "Dune: Part Two (2024)",
            "https://example.org/film/dune" to "<b>Dune</b> (2021) - watch", "https://example.org/dune-again" to "Dune 2021 again")
        // start() returns the running server set, which the finally block stops even when an
        // assertion fails.
        val standIns = StandIns(mapOf(SearchPageStandIn.HOST to page)).start()
        try {
            val helper = SearchRequestHelper(app.component.httpFetcher)
            // The site can be a full URL with a path, as here, or a bare host, as below. A title
            // with no match gives an empty string, not null.
            assertEquals("https://example.org/film/dune", helper.findSearchResultLink("Dune", "", "2021", "https://example.org/films"))
            assertEquals("", helper.findSearchResultLink("Arrival", "", "2016", "example.org"))
        } finally {
            standIns.stop()
        }
    }

    @Test
    fun otherKinds() {
        // One empty response is queued so the post is answered, and the server is started before
        // its URL is read.
        val endpoint = MockWebServer().apply { enqueue(MockResponse()); start() }
        SearchRequestHelper(endpoint.url("/events").toUrl()).postGzipJson("{\"a\":1}")
        val sent = endpoint.takeRequest()
        // The body is read back through GZIPInputStream, so it must be gzip-compressed, and
        // Content-Encoding must say so.
        assertEquals("{\"a\":1}", GZIPInputStream(sent.body.inputStream()).readBytes().decodeToString())
        assertEquals("gzip", sent.getHeader("Content-Encoding"))
        endpoint.shutdown()

        // Kind 0 acts as a list. spreadItems flattens an array, a list, an iterable or an iterator
        // in order, and null adds nothing, which gives six items from a to f.
        val list = SearchRequestHelper(0, 0)
        list.addItem("a")
        list.spreadItems(arrayOf("b", "c")); list.spreadItems(listOf("d")); list.spreadItems(sequenceOf("e").asIterable())
        list.spreadItems(listOf("f").iterator()); list.spreadItems(null)
        assertEquals(listOf("a", "b", "c", "d", "e", "f"), list.toArray2(arrayOfNulls(0)).toList())
        assertEquals(6, list.size2)
        // An Int is none of the accepted containers, so spreadItems rejects it.
        assertThrows(UnsupportedOperationException::class.java) { list.spreadItems(5) }
        // On a kind-5 helper, size2 throws a NullPointerException.
        assertThrows(NullPointerException::class.java) { SearchRequestHelper(5, 0).size2 }
        val map = SearchRequestHelper(6, 0)
        // Kind 6 exposes its map as target. A value put there is what getValue returns, and a
        // missing key gives null.
        @Suppress("UNCHECKED_CAST") (map.target as MutableMap<Any?, Any?>)["k"] = "v"
        assertEquals(listOf("v", null), listOf(map.getValue("k"), map.getValue("x")))
        val ran = mutableListOf<Int>()
        // Kind 7 posts the block to the main looper with a 500 ms delay. After 400 ms of fake time
        // it has not run; after 600 ms it has run once.
        SearchRequestHelper(7, 0).postDelayed({ ran += 1 }, 500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val early = ran.toList()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(listOf(emptyList(), listOf(1)), listOf(early, ran))

        val breadcrumbs = mutableListOf<String>()
        // Kind 5 passes analytics events to a registered BreadcrumbLogger. Only one breadcrumb
        // arrives, so the event sent before addListener is dropped, not queued.
        val sink = SearchRequestHelper(5, 0)
        sink.onAnalyticsEvent(Bundle(), "lost") // no logger yet: nothing
        sink.addListener(object : BreadcrumbLogger { override fun logBreadcrumb(breadcrumb: String) { breadcrumbs += breadcrumb } })
        sink.onAnalyticsEvent(Bundle().apply { putInt("n", 2) }, "play")
        // The breadcrumb is "$A$:" followed by JSON holding the event name and the bundle's
        // entries as parameters.
        assertEquals(listOf("\$A\$:{\"name\":\"play\",\"parameters\":{\"n\":2}}"), breadcrumbs)

        val bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
        // The resources-based kind wraps the response's bitmap in a BitmapDrawable inside a
        // WrappedResponse and keeps the same Bitmap instance. A null response gives null.
        val transcoder = SearchRequestHelper(app.resources)
        val drawable = transcoder.wrapResponse(object : ResponseWrapper { override fun get() = bitmap }, RequestOptions())
        assertSame(bitmap, ((drawable as WrappedResponse).get() as BitmapDrawable).bitmap)
        assertNull(transcoder.wrapResponse(null, RequestOptions()))
    }
}
