package com.domain.persistence.entities

import com.domain.persistence.entities.embeded.GeneralInfo
import com.domain.persistence.entities.embeded.Ids
import com.domain.persistence.entities.embeded.Rating
import com.domain.persistence.entities.embeded.UserAction
import media.MediaType
import model.EntityItem

/** A stored episode (table EpisodeEntity, row id `_id`): its own ids, its show's ids, season and number. */
data class EpisodeEntity(
    val id: Long = 0,
    override val ids: Ids = Ids(),
    val tmdbShowID: Int? = null,
    val tvdbShowID: Int? = null,
    val season: Int = 0,
    val number: Int = 0,
    val generalInfo: GeneralInfo = GeneralInfo(),
    val rating: Rating = Rating(),
    val userAction: UserAction = UserAction()
) : EntityItem {
    override fun mediaType() = MediaType.SHOWS_EPISODES
}
