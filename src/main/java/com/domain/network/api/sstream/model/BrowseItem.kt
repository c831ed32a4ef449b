package com.domain.network.api.sstream.model

import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.persistence.entities.embeded.GeneralInfo
import com.domain.persistence.entities.embeded.Ids
import model.EntityItem

/**
 * A title of a category page as the backend lists it: its name, type ("movie", "show" or "episode") and ids; for an
 * episode also its show's TMDB id, its season and number.
 */
data class BrowseItem(
    val title: String, val type: String, val ids: Ids,
    val tmdbShowID: Int? = null, val season: Int? = null, val number: Int? = null
) {
    /** The entity of its type. */
    fun toEntity(): EntityItem = when (type) {
        "show" -> ShowEntity(ids = ids, generalInfo = GeneralInfo(title = title))
        "episode" -> EpisodeEntity(
            ids = ids, tmdbShowID = tmdbShowID, season = season ?: 0, number = number ?: 0, generalInfo = GeneralInfo(title = title)
        )
        else -> MovieEntity(ids = ids, generalInfo = GeneralInfo(title = title))
    }
}
