/*
 * Fetches page 1 of TMDB recommendations through the movie or TV service, picked by media type,
 * and emits the list once as Success.
 */
package recommendations

import com.core.domain.base.UseCase
import com.core.domain.base.UseCaseParams
import com.domain.network.api.tmdb.TmdbClient
import com.domain.usecases.bodyOrThrow
import com.domain.usecases.tmdbType
import com.uwetrottmann.tmdb2.entities.BaseRatingObject
import kotlinx.coroutines.flow.FlowCollector
import media.MediaType
import resource.Resource

/** TMDB's recommendations for a movie (BaseMovie) or show (BaseTvShow), first page. */
class GetRecommendationsUseCase(private val tmdb: TmdbClient) : UseCase<List<BaseRatingObject>>() {
    data class RecommendationsParams(val id: Int, val type: MediaType) : UseCaseParams

    override suspend fun run(collector: FlowCollector<Resource<List<BaseRatingObject>>>, params: UseCaseParams) {
        // Any other params type throws ClassCastException here.
        params as RecommendationsParams
        // Only a "movie" tmdbType reaches the movies service; every other type goes to the TV
        // service.
        val results = if (tmdbType(params.type) == "movie") tmdb.moviesService().recommendations(params.id, 1, null).bodyOrThrow().results
        else tmdb.tvService().recommendations(params.id, 1, null).bodyOrThrow().results
        // A null results field becomes an empty list.
        collector.emit(Resource.Success(results.orEmpty()))
    }
}
