package com.domain.persistence.entities

import java.io.Serializable

/** A home category: a named list of titles from one source. */
data class CategoryEntity(
    val name: String,
    val type: Type,
    val source: Source
) : Serializable {
    enum class Type { Movie, Show, Episode, MIX }

    enum class Source { TMDB, TVDB, IMDB, TRAKT, LOCAL }
}
