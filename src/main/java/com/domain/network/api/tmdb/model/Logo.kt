package com.domain.network.api.tmdb.model

/** A title's logo on TMDB: image path and language (null: none). */
data class Logo(val file_path: String?, val iso_639_1: String?)

/** TMDB's images of a title, as far as logos go. */
data class Logos(val id: Int?, val logos: List<Logo>?)
