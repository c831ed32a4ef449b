/*
 * Wraps one untyped target whose runtime type is fixed by the constructor used: a list, map,
 * Handler, URL, Resources, HttpFetcher or ThemePreference. Every method casts target to the one
 * type it needs, so calling a method on an instance built for another type throws
 * ClassCastException. setBreadcrumbLogger swaps target for a logger that onAnalyticsEvent then
 * uses. The search path builds a site-restricted Bing query, fetches it through the HttpFetcher
 * target, parses the HTML with jsoup and scans the result anchors. The list methods (addItem,
 * spreadItems, size2, toArray2) all work on the same ArrayList target.
 */
package app.network

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import app.theme2.ThemePreference
import com.domain.usecases.stream.Utils.StringUtils
import transcode.EventListener
import analytics.BreadcrumbSink
import fetcher.HttpFetcher
import breadcrumbs.BreadcrumbLogger
import breadcrumbs.BreadcrumbRegistrar
import org.json.JSONException
import org.json.JSONObject
import org.jsoup.parser.Parser
import options.RequestOptions
import resource.ResponseWrapper
import drawable.WrappedResponse
import java.io.DataOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPOutputStream

class SearchRequestHelper : EventListener, BreadcrumbSink, BreadcrumbRegistrar {
    /**
     * Needs an HttpFetcher target. Returns the href of the first result, in page order, whose text
     * matches and whose href's host starts with the host, or "" if none matches.
     */
    fun findSearchResultLink(title: String, query: String, year: String, host: String): String {
        // Strips every tag from a link's inner HTML so only its visible text is compared.
        val tagRegex = Regex("<[^>]*>")
        // A host given as a URL is cut down to its hostname. An unparsable one becomes "", so the
        // site filter is empty and every href's host passes startsWith.
        val hostClean = if (host.startsWith("http")) try {
            URL(host).host
        } catch (e: Exception) {
            ""
        } else {
            host
        }
        val subYearRef = if (year.isNotEmpty()) " $year" else ""
        // the search prefix is always empty
        val subSearchRef = if ("".isEmpty()) "" else " "
        val subQuery = String.format("site:%s %s%s%s", hostClean, subSearchRef, title, subYearRef)
        val format = String.format(
            "https://www.bing.com/search/?q=%s",
            StringUtils.encodeUrl(subQuery)
        )
        val headers = hashMapOf(
            "accept" to "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.9",
            "referer" to "https://www.bing.com/"
        )
        headers["cookie"] = "SL_GWPT_Show_Hide_tmp=1; SL_wptGlobTipTmp=1"
        // This cast sits outside the try, so a target that is not an HttpFetcher throws to the
        // caller.
        val fetch = (target as HttpFetcher).fetch(format, headers)
        // The base URI is empty, so a relative href stays relative; URL(href) then throws and that
        // element is skipped.
        val doc = Parser.parse(fetch, "")
        // Only anchors carrying both an h and an href attribute inside ol#b_results are
        // considered.
        val list = doc.select("ol#b_results").select("a[h][href]")
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            // Any failure on one element, such as a malformed href, is swallowed and the scan
            // moves on to the next element.
            try {
                val element = iterator.next()
                val href = element.attr("href")
                val site = URL(href).host
                val ele = element.html()
                val linkText = StringUtils.normalize(tagRegex.replace(ele, ""), "").lowercase(Locale.getDefault())
                // Title and query are joined with no separator: title "foo", query "bar", year
                // "2020" give "foobar 2020" before normalizing.
                val titleWithQuery = StringUtils.normalize(subSearchRef + title + query + subYearRef, "").lowercase(Locale.getDefault())
                val titleText = StringUtils.normalize(subSearchRef + title + subYearRef, "").lowercase(Locale.getDefault())
                if (linkText.contains(titleWithQuery, false) && site.startsWith(hostClean, false)) {
                    return href
                }
                if (linkText.contains(titleText, false) && site.startsWith(hostClean, false)) {
                    return href
                }
            } catch (e: Throwable) {
            }
        }
        return ""
    }

    @JvmField
    var target: Any? = null

    constructor(capacity: Int) {
        this.target = ArrayList<Any>(capacity)
    }
    /**
     * A null target logs nothing. Only JSONException is caught; a target of another type still
     * throws ClassCastException.
     */
    override fun onAnalyticsEvent(bundle: Bundle, eventName: String) {
        try {
            val breadcrumbLogger = target as BreadcrumbLogger?
            if (breadcrumbLogger != null) breadcrumbLogger.logBreadcrumb("\$A\$:" + bundleToJsonEvent(bundle, eventName))
        } catch (cause: JSONException) {
            Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
        }
    }
    /**
     * target must be a URL built by the URL constructor. The body is UTF-8 encoded and gzip
     * compressed.
     */
    @Throws(IOException::class)
    fun postGzipJson(body: String) {
        // target is the endpoint. body is what gets sent.
        val conn = (target as URL).openConnection() as HttpURLConnection
        var dos: DataOutputStream? = null
        var gos: GZIPOutputStream? = null
        // closed records that dos is already shut, so the error path does not close it a second
        // time.
        var closed = false
        try {
            conn.requestMethod = "POST"
            conn.setRequestProperty("Content-Encoding", "gzip")
            conn.setRequestProperty("Content-Type", "application/json")
            conn.doOutput = true
            gos = GZIPOutputStream(conn.outputStream)
            dos = DataOutputStream(gos)
            dos.write(body.toByteArray(Charsets.UTF_8))
            // Closing dos also closes the gzip stream, which writes the gzip trailer before the
            // response is requested.
            dos.close()
            closed = true
            // Reading responseCode makes the connection send the request and wait for the reply;
            // the value itself is ignored.
            conn.responseCode
        } catch (th: Throwable) {
            // release whatever was opened before rethrowing
            if (dos != null && !closed) dos.close()
            if (gos != null) gos.close()
            if (conn.inputStream != null) conn.inputStream.close()
            conn.disconnect()
            throw th
        }
        gos!!.close()
        if (conn.inputStream != null) conn.inputStream.close()
        conn.disconnect()
    }
    /**
     * A null response yields null. Otherwise the Resources target and the response are wrapped
     * together.
     */
    override fun wrapResponse(response: ResponseWrapper?, request: RequestOptions): ResponseWrapper? {
        val target = target as Resources
        return response?.let { WrappedResponse(target, it) }
    }
    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun bundleToJsonEvent(bundle: Bundle, eventName: String): String {
            // Example: key "k" = 1 and name "ev" give {"name":"ev","parameters":{"k":1}}.
            val innerParams = JSONObject()
            for (key in bundle.keySet()) {
                innerParams.put(key, bundle[key])
            }
            val jsonEvent = JSONObject()
            jsonEvent.put("name", eventName)
            jsonEvent.put("parameters", innerParams)
            return jsonEvent.toString()
        }
    }

    constructor(target: ThemePreference) {
        this.target = target
    }

    fun addItem(item: Any?) {
        val target = target as ArrayList<Any?>
        target.add(item)
    }

    /**
     * Replaces whatever target held before, so a list or fetcher target is lost.
     */
    override fun setBreadcrumbLogger(logger: BreadcrumbLogger) {
        target = logger
        if (Log.isLoggable("FirebaseCrashlytics",
                Log.DEBUG)) Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
    }

    constructor(target: HttpFetcher) {
        this.target = target
    }

    /**
     * Null input is ignored and an empty array adds nothing. Collection is tested before Iterable
     * because every Collection is also Iterable.
     */
    fun spreadItems(items: Any?) {
        if (items != null) {
            if (items is Array<*>) {
                if (items.size > 0) {
                    val target = target as ArrayList<Any?>
                    // Grows the list once to its final size before the bulk add.
                    target.ensureCapacity(target.size + items.size)
                    Collections.addAll(target, *items)
                }
            } else if (items is Collection<*>) {
                val target = target as ArrayList<Any?>
                target.addAll(items)
            } else if (items is Iterable<*>) {
                for (item in items) {
                    addItem(item)
                }
            } else if (items is Iterator<*>) {
                while (items.hasNext()) {
                    addItem(items.next())
                }
            } else {
                throw UnsupportedOperationException("Don't know how to spread " + items.javaClass)
            }
        }
    }

    /**
     * Needs a Map target, as built by kind 6. A null key on that ConcurrentHashMap throws
     * NullPointerException.
     */
    fun getValue(key: String?): Any? {
        return (target as Map<*, *>)[key]
    }

    /**
     * postAtTime at now plus delay has the same effect as delaying by delay milliseconds, measured
     * in uptime that excludes deep sleep.
     */
    fun postDelayed(action: Runnable, delay: Long) {
        (target as Handler).postAtTime(action, SystemClock.uptimeMillis() + delay);
    }

    constructor(target: URL) {
        this.target = target
    }

    constructor(target: Resources) {
        this.target = target
    }

    /**
     * kind 6 gives a concurrent map, kind 7 a Handler on the main looper, and any other value
     * except 5 an empty list. The second argument is ignored.
     */
    constructor(kind: Int, unused: Int) {
        when (kind) {
            // kind 5 leaves the target unset
            5 -> {}
            6 -> this.target =
                ConcurrentHashMap<Any?, Any?>()
            7 -> this.target = Handler(Looper.getMainLooper())
            else -> this.target = ArrayList<Any?>()
        }
    }

    val size2: Int
        get() {
            // A null target, as after kind 5, makes !! throw NullPointerException.
            return (target as ArrayList<*>?)!!.size
        }

    fun toArray2(elements: Array<Any?>?): Array<Any?> {
        // This follows Collection.toArray: a large enough array is filled and returned, otherwise
        // a new array is allocated.
        return (target as ArrayList<Any?>).toArray(elements!!)
    }
}
