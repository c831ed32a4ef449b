package model

import com.domain.persistence.entities.ProviderInfo

/** A row of the detail menu: a link (url) or a stream provider. */
data class StreamItem(val name: String, val url: String? = null, val provider: ProviderInfo? = null)
