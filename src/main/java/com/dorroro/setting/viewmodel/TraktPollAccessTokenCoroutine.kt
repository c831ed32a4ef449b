/*
 * Polls the Trakt device-code exchange until an access token is stored. Each pass builds a request
 * from the client credentials and device code, saves any returned tokens and publishes them on
 * viewModel.accessToken. The first attempt also waits one interval, and failed replies simply wait
 * and retry.
 */
package com.dorroro.setting.viewmodel

import com.uwetrottmann.trakt5.entities.DeviceCodeAccessTokenRequest
import kotlinx.coroutines.delay
import tokens.saveTokens

class TraktPollAccessTokenCoroutine(private val interval: Int, private val viewModel: TraktLoginViewModel, private val deviceCode: String) {

    suspend fun run() {
        // interval is in seconds and is widened to Long before scaling, so 5 gives a 5_000 ms
        // wait.
        delay(interval.toLong() * 1_000)
        do {
            val trakt = viewModel.trakt
            // A missing client secret throws, which ends polling with an exception.
            val clientSecret = trakt.clientSecret ?: throw IllegalStateException("clientSecret not provided")
            val request = DeviceCodeAccessTokenRequest()
            request.client_id = trakt.clientId
            request.client_secret = clientSecret
            request.code = deviceCode
            trakt.authentication().exchangeDeviceCodeForAccessToken(request).execute()
                .let { response ->
                    if (response.isSuccessful) {
                        response.body()?.let { accessToken ->
                            saveTokens(
                                viewModel.tokenStore,
                                accessToken.access_token,
                                accessToken.refresh_token,
                                accessToken.expires_in
                            )
                            viewModel.accessToken.value = accessToken
                        }
                    }
                }
            // Polling stops once an access token has been stored
            if(!viewModel.trakt.preferences.getString("trakt.access_token", null).isNullOrEmpty()) {
                break;
            }
            delay(interval.toLong() * 1_000)
        } while(true)
    }

}
