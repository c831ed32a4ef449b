package com.domain.network.api.sstream

import com.domain.network.api.sstream.model.AdConfig
import com.domain.network.api.sstream.model.BrowseItem
import com.domain.network.api.sstream.model.HouseAd
import com.domain.usecases.app.UpdateData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The app's backend: ads, the newest version of the app, and the titles of a category page by page. */
interface SStreamApi {
    @GET("ads/configs")
    suspend fun getAdConfigs(): Response<List<AdConfig>>

    @GET("ads/house")
    suspend fun getHouseAd(): HouseAd

    @GET("app/update")
    suspend fun getUpdate(): UpdateData

    @GET("browse")
    suspend fun browse(@Query("category") category: String, @Query("page") page: Int): List<BrowseItem>

    companion object {
        const val BASE_URL = "https://api.sstream.example/"
    }
}
