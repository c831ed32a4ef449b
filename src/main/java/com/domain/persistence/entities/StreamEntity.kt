package com.domain.persistence.entities

import java.io.Serializable

/** A playable stream: its provider's name and its URL. */
data class StreamEntity(val name: String, val url: String) : Serializable
