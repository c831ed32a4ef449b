/*
 * Declares two POST calls on the OpenSubtitles REST API, each returning a Retrofit Call that the
 * caller must execute or enqueue.
 */
package com.domain.network.api.openSubtitle

import com.domain.network.api.openSubtitle.models.DownloadResponse
import com.domain.network.api.openSubtitle.models.LoginRequest
import com.domain.network.api.openSubtitle.models.LoginResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The OpenSubtitles REST API (base https://api.opensubtitles.com/api/v1/). */
interface OpenSubtitlesApi {
    /**
     * The body map is serialized as a JSON object of string keys to integer values.
     */
    @POST("download")
    fun download(@Body request: Map<String, Int>): Call<DownloadResponse>

    @POST("login")
    fun login(@Body request: LoginRequest): Call<LoginResponse>
}
