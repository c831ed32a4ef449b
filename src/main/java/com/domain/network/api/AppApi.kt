package com.domain.network.api

import com.domain.usecases.app.UpdateData
import retrofit2.http.GET
import retrofit2.http.Query

/** The app's own backend: the newest version, and the titles of a category page by page. */
interface AppApi {
    @GET("update")
    suspend fun update(): UpdateData

    @GET("browse")
    suspend fun browse(@Query("category") category: String, @Query("page") page: Int): List<String>

    companion object {
        const val HOST = "api.dorroro.com"
    }
}
