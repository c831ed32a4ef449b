/*
 * Chooses the DAO that matches the media type and returns that DAO's observed Flow for the given
 * ids. Callers get the entity from the local database through that flow.
 */
package com.domain.usecases.local

import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.embeded.Ids
import kotlinx.coroutines.flow.Flow
import model.EntityItem
import media.MediaType

class LocalEntityFlows(
        private val mvDatabase: MVDatabase
) {
    fun observe(params: Params): Flow<EntityItem> {
        val ids = params.ids
        return when (params.type) {
            MediaType.MOVIE -> mvDatabase.movieDao().observeByIds(ids)
            MediaType.SHOWS -> mvDatabase.showDao().observeByIds(ids)
            MediaType.SHOWS_SEASONS -> TODO()
            MediaType.SHOWS_EPISODES -> mvDatabase.episodeDao().observeByIds(ids)
            else -> TODO()
        }
    }

    /**
     * observe reads only ids and type. A null type falls into the else branch.
     */
    data class Params(
            val ids: Ids,
            val type: MediaType? = null,
            val season: Int? = null,
            val episode: Int? = null
    )
}
