/*
 * Builds lookup params from ids, media type and episode position. It then asks LocalEntityFlows
 * for a stream of the matching entity and wraps each result as a Resource.
 */
package com.domain.usecases

import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.embeded.Ids
import com.domain.usecases.local.LocalEntityFlows
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import media.MediaType
import model.EntityItem
import resource.Resource

/** Finds a movie, show or episode in the library by its ids, and follows its changes. */
class ShowRepository(private val localEntityFlows: LocalEntityFlows) {
    data class ShowParams(
        val imdbId: String? = null,
        val tmdbId: Int? = null,
        val type: MediaType = MediaType.MOVIE,
        val season: Int? = null,
        val episode: Int? = null
    ) {
        /**
         * season and episode are filled only for an EpisodeEntity; for any other item both stay
         * null.
         */
        constructor(entity: EntityItem) : this(
            entity.ids?.imdbid, entity.ids?.tmdbid, entity.mediaType(),
            (entity as? EpisodeEntity)?.season, (entity as? EpisodeEntity)?.number
        )
    }

    /**
     * Ids is built positionally, as tmdbid then imdbid, so the trakt and tvdb ids stay null. Null
     * emissions are dropped, so while nothing matches the flow stays at Loading. catch comes last,
     * so any upstream failure becomes one Error and ends the flow.
     */
    fun observe(params: ShowParams): Flow<Resource<EntityItem>> =
        localEntityFlows.observe(
            LocalEntityFlows.Params(Ids(params.tmdbId, params.imdbId), params.type, params.season, params.episode)
        ).filterNotNull().map<EntityItem, Resource<EntityItem>> { Resource.Success(it) }
            .onStart { emit(Resource.Loading) }
            .catch { emit(Resource.Error(it)) }
}
