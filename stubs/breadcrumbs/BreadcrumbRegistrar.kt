package breadcrumbs

/** Stand-in for Crashlytics' BreadcrumbHandler. */
interface BreadcrumbLogger {
    fun logBreadcrumb(breadcrumb: String)
}

/** Stand-in for Crashlytics' BreadcrumbSource: registering under either name does the same. */
interface BreadcrumbRegistrar {
    fun setBreadcrumbLogger(logger: BreadcrumbLogger) {
        addListener(logger)
    }

    fun addListener(logger: BreadcrumbLogger) {
        setBreadcrumbLogger(logger)
    }
}

/** Stand-in for Crashlytics' DisabledBreadcrumbSource: it registers nothing. */
class DisabledRegistrar : BreadcrumbRegistrar {
    override fun addListener(logger: BreadcrumbLogger) {}
}
