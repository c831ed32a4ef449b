/*
 * Drives Trakt device-code sign-in. start requests a code for the client id and publishes it in
 * deviceCode. It then hands the code's interval and device code to TraktPollAccessTokenCoroutine
 * inside the same IO coroutine.
 */
package com.dorroro.setting.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.domain.usecases.trakt.TraktClient
import com.uwetrottmann.trakt5.entities.AccessToken
import com.uwetrottmann.trakt5.entities.ClientId
import com.uwetrottmann.trakt5.entities.DeviceCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Trakt sign-in by device code: asks for a code, then polls until the user has approved it. */
class TraktLoginViewModel(val trakt: TraktClient) : ViewModel() {
    val tokenStore get() = trakt.preferences
    val deviceCode = MutableStateFlow<DeviceCode?>(null)
    val accessToken = MutableStateFlow<AccessToken?>(null)

    fun start() = viewModelScope.launch(Dispatchers.IO) {
        // A null body from a refused request throws here, so deviceCode stays null and no polling
        // starts.
        val code = trakt.authentication().generateDeviceCode(ClientId().apply { client_id = trakt.clientId }).execute().body()!!
        deviceCode.value = code
        TraktPollAccessTokenCoroutine(code.interval, this@TraktLoginViewModel, code.device_code).run()
    }
}
