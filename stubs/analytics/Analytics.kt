package analytics

import android.os.Bundle
import breadcrumbs.BreadcrumbLogger
import breadcrumbs.BreadcrumbRegistrar

/** Stand-in for ExoPlayer's AnalyticsListener and its EventTime. */
interface PlaybackListener {
    fun onPlayerStateEvent() {}

    fun onPlayerEvent() {}

    class EventInfo
}

/** Stand-in for Crashlytics' AnalyticsEventReceiver. */
interface BreadcrumbSink {
    fun onAnalyticsEvent(bundle: Bundle, eventName: String)
}

/** Stand-in for Crashlytics' AnalyticsDeferredProxy: its breadcrumb source and the loggers kept while it is disabled. */
class BreadcrumbProxy(var registrar: BreadcrumbRegistrar) {
    val pending = mutableListOf<BreadcrumbLogger>()
}
