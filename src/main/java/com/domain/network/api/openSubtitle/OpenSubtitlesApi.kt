package com.domain.network.api.openSubtitle

import com.domain.network.api.openSubtitle.models.DownloadResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The OpenSubtitles REST API (base https://api.opensubtitles.com/api/v1/). */
interface OpenSubtitlesApi {
    @POST("download")
    fun download(@Body request: Map<String, Int>): Call<DownloadResponse>
}
