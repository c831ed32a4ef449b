package com.domain.network.api.openSubtitle

import com.domain.network.api.openSubtitle.models.LoginRequest
import com.domain.network.api.openSubtitle.models.LoginResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The OpenSubtitles REST API (v1). */
interface OpenSubtitlesApi {
    @POST("api/v1/login")
    fun login(@Body request: LoginRequest): Call<LoginResponse>
}
