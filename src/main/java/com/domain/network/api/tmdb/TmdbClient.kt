package com.domain.network.api.tmdb

import cloud.talrolor.sstream.HostSetting
import com.domain.network.api.tmdb.model.Logos
import com.uwetrottmann.tmdb2.Tmdb
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The app's TMDB client on the app's OkHttp client. Tmdb's key interceptor only serves
 * api.themoviedb.org, so it runs before HostSetting points the request elsewhere.
 */
class TmdbClient(apiKey: String, client: OkHttpClient) : Tmdb(apiKey) {
    private val http by lazy {
        client.newBuilder().also { builder ->
            setOkHttpClientDefaults(builder)
            builder.interceptors().sortBy { it === HostSetting }
        }.build()
    }

    override fun okHttpClient(): OkHttpClient = http

    fun logoService(): LogoService = retrofit.create(LogoService::class.java)
}

interface LogoService {
    /** type: "movie" or "tv". */
    @GET("{type}/{id}/images")
    fun logos(@Path("type") type: String, @Path("id") id: Int, @Query("include_image_language") languages: String): Call<Logos>
}
