package com.domain.usecases.stream.resolver

/** An embed host that streams resolve through. */
abstract class StreamResolver {
    abstract val providerName: String
    abstract val baseUrl: String
    abstract fun buildEmbedUrl(domain: String, key: String): String

    /** Supported when a base URL is configured for the provider. */
    open val isSupported: Boolean
        get() = baseUrl.isNotEmpty()

    open val isAvailable: Boolean
        get() = true
}
