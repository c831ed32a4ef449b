package com.domain.network.api.alldebrid

import com.domain.network.api.alldebrid.model.ADPin
import com.domain.network.api.alldebrid.model.ADPinCheck
import com.domain.network.api.alldebrid.model.ADUserInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The AllDebrid API (v4): PIN sign-in and the user; the api key travels as a bearer token. */
interface AllBellebexApi {
    @GET("v4/pin/get")
    fun getPin(): Call<ADPin>

    @GET("v4/pin/check")
    fun getToken(@Query("check") check: String, @Query("pin") pin: String): Call<ADPinCheck>

    @GET("v4/user")
    fun getUserInfo(): Call<ADUserInfo>
}
