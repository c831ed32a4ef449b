/*
 * Declares RealDebrid endpoints for Retrofit; each returns an unstarted Call that the caller runs
 * with execute() or enqueue(). The paged lists take limit, page and offset together.
 */
package realdebrid

import com.domain.network.api.realdebrid.model.AddMagnetResponse
import com.domain.network.api.realdebrid.model.DownloadItem
import com.domain.network.api.realdebrid.model.TorrentItem
import com.domain.network.api.realdebrid.model.UnRestrictCheckObject
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The RealDebrid REST API (base https://api.real-debrid.com/rest/1.0/). */
interface RealBellebexClient {
    /**
     * Retrofit URL-encodes the hash before putting it into the path.
     */
    @GET("torrents/instantAvailability/{hash}")
    fun checkMagnet(@Path("hash") magnet: String): Call<Map<String, Any>>

    @FormUrlEncoded
    @POST("torrents/addMagnet")
    fun addMagnet(@Field("magnet") magnet: String, @Field("host") host: String): Call<AddMagnetResponse>

    @GET("downloads")
    fun getDownloads(@Query("limit") limit: Int, @Query("page") page: Int, @Query("offset") offset: Int): Call<List<DownloadItem>>

    @GET("torrents")
    fun getTorrents(
        @Query("limit") limit: Int, @Query("page") page: Int, @Query("offset") offset: Int, @Query("filter") filter: String
    ): Call<List<TorrentItem>>

    @FormUrlEncoded
    @POST("unrestrict/check")
    fun checkLink(@Field("link") link: String, @Field("password") password: String): Call<UnRestrictCheckObject>
}
