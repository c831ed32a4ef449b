package com.domain.network.api.sstream

import com.domain.network.api.sstream.model.AdConfig
import com.domain.network.api.sstream.model.HouseAd
import retrofit2.Response
import retrofit2.http.GET

/** The app's backend. */
interface SStreamApi {
    @GET("ads/configs")
    suspend fun getAdConfigs(): Response<List<AdConfig>>

    @GET("ads/house")
    suspend fun getHouseAd(): HouseAd

    companion object {
        const val BASE_URL = "https://api.sstream.example/"
    }
}
