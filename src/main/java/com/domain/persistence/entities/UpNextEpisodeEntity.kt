package com.domain.persistence.entities

import com.domain.persistence.entities.embeded.GeneralInfo
import com.domain.persistence.entities.embeded.Ids
import com.domain.persistence.entities.embeded.Rating
import com.domain.persistence.entities.embeded.UserAction

/** A show's next episode to watch (table UpNextEpisodeEntity, the same columns as EpisodeEntity). */
data class UpNextEpisodeEntity(
    val id: Long = 0,
    val ids: Ids,
    val tmdbShowID: Int?,
    val tvdbShowID: Int?,
    val season: Int,
    val number: Int,
    val generalInfo: GeneralInfo,
    val rating: Rating,
    val userAction: UserAction
) {
    companion object {
        /** A new row (no id yet) with copies of the episode's fields. */
        fun fromEpisodeEntity(e: EpisodeEntity) = UpNextEpisodeEntity(
            0, e.ids.copy(), e.tmdbShowID, e.tvdbShowID, e.season, e.number,
            e.generalInfo.copy(), e.rating.copy(), e.userAction.copy()
        )
    }
}
