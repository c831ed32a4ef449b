package services

import com.uwetrottmann.trakt5.entities.Ratings
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/** Trakt's movie ratings (id: Trakt id, slug or IMDb id). */
interface TraktMovieService {
    @GET("movies/{id}/ratings")
    fun ratings(@Path("id") id: String): Call<Ratings>
}

/** Trakt's episode ratings, by show, season and episode number. */
interface TraktShowService {
    @GET("shows/{id}/seasons/{season}/episodes/{episode}/ratings")
    fun episodeRatings(@Path("id") showId: String, @Path("season") season: Int, @Path("episode") episode: Int): Call<Ratings>
}
