/*
 * Plain data for one stored show, with its user library state in userAction.
 */
package com.domain.persistence.entities

import com.domain.persistence.entities.embeded.GeneralInfo
import com.domain.persistence.entities.embeded.Ids
import com.domain.persistence.entities.embeded.Rating
import com.domain.persistence.entities.embeded.UserAction
import media.MediaType
import model.EntityItem

/** A stored show (table ShowEntity, row id `_id`). */
data class ShowEntity(
    val id: Long = 0,
    override val ids: Ids = Ids(),
    val generalInfo: GeneralInfo = GeneralInfo(),
    val rating: Rating = Rating(),
    val userAction: UserAction = UserAction()
) : EntityItem {
    /**
     * ShowParams(entity) takes this as the lookup type, together with the entity's ids.
     */
    override fun mediaType() = MediaType.SHOWS
}
