package com.domain.persistence.entities.embeded

import java.io.Serializable

/** Votes and ratings from each catalogue and the user (embedded in the Room entities). */
data class Rating(
    var tmdbVotes: Int? = null,
    var imdbVotes: Int? = null,
    var traktVotes: Int? = null,
    var tvdbVotes: Int? = null,
    var userVotes: Int? = null,
    var tmdbRating: Double? = null,
    var imdbRating: Double? = null,
    var traktRating: Double? = null,
    var tvdbRating: Double? = null,
    var userRating: Double? = null
) : Serializable
