package com.domain.usecases

import com.core.domain.base.UseCase
import com.core.domain.base.UseCaseParams
import com.domain.network.api.tmdb.TmdbClient
import com.domain.network.api.tmdb.model.Logo
import com.uwetrottmann.tmdb2.entities.Credits
import kotlinx.coroutines.flow.FlowCollector
import media.MediaType
import resource.Resource
import retrofit2.Call
import retrofit2.HttpException

/** The body of a successful response; an HTTP failure throws. */
fun <T> Call<T>.bodyOrThrow(): T = execute().let { it.body() ?: throw HttpException(it) }

/** TMDB's path word for a movie ("movie") or show ("tv"); other types have no TMDB title. */
fun tmdbType(type: MediaType) = when (type) {
    MediaType.MOVIE -> "movie"
    MediaType.SHOWS -> "tv"
    else -> throw IllegalArgumentException("No TMDB title for $type")
}

/** Cast and crew of a movie or show on TMDB. */
class GetCreditsUseCase(private val tmdb: TmdbClient) : UseCase<Credits>() {
    data class CreditsParams(val id: Int, val type: MediaType) : UseCaseParams

    override suspend fun run(collector: FlowCollector<Resource<Credits>>, params: UseCaseParams) {
        params as CreditsParams
        val call = if (tmdbType(params.type) == "movie") tmdb.moviesService().credits(params.id)
        else tmdb.tvService().credits(params.id, null)
        collector.emit(Resource.Success(call.bodyOrThrow()))
    }
}

/** A movie's or show's logo on TMDB: English first, else one without language; null when it has none. */
class GetLogoUseCase(private val tmdb: TmdbClient) : UseCase<Logo?>() {
    data class LogoParams(val id: Int, val type: MediaType) : UseCaseParams

    override suspend fun run(collector: FlowCollector<Resource<Logo?>>, params: UseCaseParams) {
        params as LogoParams
        val logos = tmdb.logoService().logos(tmdbType(params.type), params.id, "en,null").bodyOrThrow().logos.orEmpty()
        collector.emit(Resource.Success(logos.firstOrNull { it.iso_639_1 == "en" } ?: logos.firstOrNull()))
    }
}
