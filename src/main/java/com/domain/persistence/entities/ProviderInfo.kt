package com.domain.persistence.entities

import java.io.Serializable

/** A stream provider: streamed in the app, or shown in its own app (packageName) at url + the title. */
data class ProviderInfo(
    val name: String,
    val showType: ProviderSourceType,
    val url: String = "",
    val packageName: String? = null
) : Serializable

enum class ProviderSourceType { SHOW_IN_APP, SHOW_ON_OTHER_APP }
