/*
 * Plain data for one stored movie, with the user's library state held in trackInfo rather than in
 * userAction.
 */
package com.domain.persistence.entities

import com.domain.persistence.entities.embeded.GeneralInfo
import com.domain.persistence.entities.embeded.Ids
import com.domain.persistence.entities.embeded.Rating
import com.domain.persistence.entities.embeded.UserAction
import media.MediaType
import model.EntityItem

/** A stored movie (table MovieEntity, row id `_id`). */
data class MovieEntity(
    val id: Long = 0,
    override val ids: Ids = Ids(),
    val generalInfo: GeneralInfo = GeneralInfo(),
    val rating: Rating = Rating(),
    val trackInfo: UserAction = UserAction()
) : EntityItem {
    /**
     * ShowParams(entity) takes this as the lookup type, together with the entity's ids.
     */
    override fun mediaType() = MediaType.MOVIE
}
