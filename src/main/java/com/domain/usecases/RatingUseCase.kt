/*
 * Fetches a community rating and vote count for a movie, show or episode from Trakt and emits it
 * as a single Success, which may hold null. Only the Trakt source is handled; every other source
 * throws NotImplementedError. Params picks the source, the media type and the id. Season and
 * episode numbers matter only for episodes.
 */
package com.domain.usecases

import com.core.domain.base.UseCase
import com.core.domain.base.UseCaseParams
import com.domain.persistence.entities.CategoryEntity
import com.domain.usecases.trakt.TraktService
import kotlinx.coroutines.flow.FlowCollector
import media.MediaType
import resource.Resource
import resource.Resource.Success
import services.TraktMovieService
import services.TraktShowService

class RatingUseCase(
        private val traktService: TraktService
) : UseCase<RatingUseCase.Rating?>() {

    /**
     * params must be a Params instance. The cast throws ClassCastException otherwise, and after it
     * the compiler treats params as Params for the rest of the method.
     */
    override suspend fun run(collector: FlowCollector<Resource<Rating?>>, params: UseCaseParams) {
        params as Params

        // The TMDB, TVDB, IMDB and LOCAL sources throw before anything is emitted, so their
        // collectors see an exception rather than a value.
        when (params.source) {
            CategoryEntity.Source.TMDB -> throw NotImplementedError()
            CategoryEntity.Source.TVDB -> throw NotImplementedError()
            CategoryEntity.Source.IMDB -> throw NotImplementedError()
            CategoryEntity.Source.TRAKT -> {
                val client = traktService.client
                // Exactly one Success is emitted. It holds null when the type is unsupported or
                // the season and episode numbers are missing. It also holds null when the HTTP
                // response has no body, since Retrofit's body() is null for unsuccessful
                // responses.
                collector.emit(Success(when (params.type) {
                    MediaType.MOVIE -> {
                        // execute() is Retrofit's blocking call, so the request runs synchronously
                        // on the thread that runs this coroutine.
                        client.retrofit().create(TraktMovieService::class.java)
                                .ratings(params.id).execute().body()?.let {
                                    Rating(it.rating.toDouble(), it.votes.toInt())
                                }
                    }
                    MediaType.SHOWS -> {
                        client.shows()
                                .ratings(params.id).execute().body()?.let {
                                    Rating(it.rating.toDouble(), it.votes.toInt())
                                }
                    }
                    MediaType.SHOWS_SEASONS -> null
                    MediaType.SHOWS_EPISODES -> {
                        // Both season and episode are needed to address one episode. If either is
                        // null, no request is made and null is emitted.
                        if (params.season != null && params.episode != null) {
                            client.retrofit().create(TraktShowService::class.java)
                                    .episodeRatings(params.id, params.season, params.episode)
                                    .execute().body()?.let {
                                        Rating(it.rating.toDouble(), it.votes.toInt())
                                    }
                        } else {
                            null
                        }
                    }
                    else -> null
                }))
            }
            CategoryEntity.Source.LOCAL -> throw NotImplementedError()
        }
    }

    data class Rating(
            val rating: Double,
            val votes: Int
    )

    data class Params(
            val source: CategoryEntity.Source,
            val type: MediaType,
            val id: String,
            val season: Int? = null,
            val episode: Int? = null
    ): UseCaseParams
}
