package standins

import cloud.talrolor.sstream.HostSetting
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * Stand-in: one local server for every outside host the app names. Each stand-in server is a
 * Dispatcher registered under its host; requests arrive with the X-Original-Host header that
 * HostSetting adds. start() points HostSetting at this server.
 */
class StandIns(val servers: Map<String, Dispatcher>) : Dispatcher() {
    val server = MockWebServer()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val host = request.getHeader(HostSetting.ORIGINAL_HOST)
        return servers[host]?.dispatch(request) ?: MockResponse().setResponseCode(404).setBody("no stand-in for $host")
    }

    fun start(): StandIns {
        server.dispatcher = this
        server.start()
        System.setProperty(HostSetting.PROPERTY, server.url("/").toString())
        return this
    }

    fun stop() {
        System.clearProperty(HostSetting.PROPERTY)
        server.shutdown()
    }

    companion object {
        /** Every stand-in server, by the host it replaces. */
        fun all(): StandIns = StandIns(mapOf(
            "api.themoviedb.org" to TmdbStandIn(),
            "api.trakt.tv" to TraktStandIn(),
            "api.alldebrid.com" to AllDebridStandIn(),
            BackendStandIn.HOST to BackendStandIn(),
            SearchPageStandIn.HOST to SearchPageStandIn(),
            "api.real-debrid.com" to RealDebridStandIn(),
            "api.opensubtitles.com" to OpenSubtitlesStandIn(),
        ))
    }
}
