package com.domain.persistence.entities.embeded

import java.io.Serializable

/** The ids of an entity in each catalogue (embedded in the Room entities). */
data class Ids(
    var tmdbid: Int? = null,
    var imdbid: String? = null,
    var traktid: Int? = null,
    var tvdbid: Int? = null
) : Serializable
