/*
 * Answers only paths of four segments, /3/{kind}/{id}/{what}, and needs api_key in the query,
 * unlike TMDB, which also accepts a bearer token in the Authorization header.
 */
package standins

import com.uwetrottmann.tmdb2.TmdbHelper
import com.uwetrottmann.tmdb2.entities.BaseMovie
import com.uwetrottmann.tmdb2.entities.BaseTvShow
import com.uwetrottmann.tmdb2.entities.CastMember
import com.uwetrottmann.tmdb2.entities.Credits
import com.uwetrottmann.tmdb2.entities.CrewMember
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * Stand-in for TMDB (api.themoviedb.org/3): the credits, recommendations and logos of the titles
 * it holds. Recommendations are the other titles of the same kind that share a genre, most shared
 * first; logos are filtered by include_image_language. Requests without api_key get 401.
 */
class TmdbStandIn : Dispatcher() {
    /** A title: kind "movie" or "tv"; logos as (file path, language or null). */
    class Title(
        val kind: String, val id: Int, val name: String, val genres: Set<Int>,
        val cast: List<CastMember> = emptyList(), val crew: List<CrewMember> = emptyList(),
        val logos: List<Pair<String, String?>> = emptyList()
    )

    val titles = mutableListOf<Title>()
    private val gson = TmdbHelper.getGsonBuilder().create()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        if (url.queryParameter("api_key").isNullOrEmpty()) return error(401, 7, "Invalid API key: You must be granted a valid key.")
        // /3/{kind}/{id}/{what}
        val (_, kind, id, what) = url.pathSegments.takeIf { it.size == 4 } ?: return error(404, 34, "Not found")
        val title = titles.find { it.kind == kind && it.id.toString() == id } ?: return error(404, 34, "The resource you requested could not be found.")
        val body: Any = when (what) {
            "credits" -> Credits().apply { this.id = title.id; cast = title.cast; crew = title.crew }
            "recommendations" -> mapOf("page" to 1, "results" to recommendations(title))
            "images" -> {
                val languages = url.queryParameter("include_image_language")?.split(",")
                mapOf("id" to title.id, "logos" to title.logos
                    .filter { (_, language) -> languages == null || (language ?: "null") in languages }
                    .map { (path, language) -> mapOf("file_path" to path, "iso_639_1" to language) })
            }
            else -> return error(404, 34, "Not found")
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(body))
    }

    /**
     * Recommendations here come from shared genres alone and always fit one page with no
     * total_pages, unlike TMDB's own paged recommendations.
     */
    private fun recommendations(title: Title) = titles
        .filter { it !== title && it.kind == title.kind && (it.genres intersect title.genres).isNotEmpty() }
        .sortedByDescending { (it.genres intersect title.genres).size }
        .map {
            if (it.kind == "movie") BaseMovie().apply { id = it.id; this.title = it.name; genre_ids = it.genres.toList() }
            else BaseTvShow().apply { id = it.id; name = it.name; genre_ids = it.genres.toList() }
        }

    private fun error(code: Int, status: Int, message: String) = MockResponse().setResponseCode(code)
        .setBody(gson.toJson(mapOf("status_code" to status, "status_message" to message)))
}
