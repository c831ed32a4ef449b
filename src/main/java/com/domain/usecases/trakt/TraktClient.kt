package com.domain.usecases.trakt

import android.content.SharedPreferences
import cloud.talrolor.sstream.HostSetting
import com.uwetrottmann.trakt5.TraktV2
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/** The app's Trakt client: its keys, the preferences holding the sign-in, requests through HostSetting. */
class TraktClient(val preferences: SharedPreferences, val clientId: String, val clientSecret: String?) :
    TraktV2(clientId, clientSecret, "urn:ietf:wg:oauth:2.0:oob") {

    public override fun retrofit(): Retrofit = super.retrofit()

    override fun setOkHttpClientDefaults(builder: OkHttpClient.Builder) {
        super.setOkHttpClientDefaults(builder)
        builder.addInterceptor(HostSetting)
    }
}
