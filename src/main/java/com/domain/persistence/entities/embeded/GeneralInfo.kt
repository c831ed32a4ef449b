package com.domain.persistence.entities.embeded

import java.io.Serializable

/** Title, texts, art and facts of a movie, show or episode (embedded in the Room entities). */
data class GeneralInfo(
    var title: String? = null,
    var originalTitle: String? = null,
    var overview: String? = null,
    var releaseDate: Long = 0,
    var poster: String? = null,
    var backdrop: String? = null,
    var tagLine: String? = null,
    var logo: String? = null,
    var runtime: Int? = null,
    var genres: List<String>? = null,
    var certification: String? = null
) : Serializable
