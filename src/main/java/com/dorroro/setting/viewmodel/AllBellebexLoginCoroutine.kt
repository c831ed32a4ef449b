/*
 * Turns an activated PIN into a stored API key and user profile: the token reply's key is saved,
 * then user info is fetched, saved as JSON and published on model.user. Both requests use blocking
 * execute(), so run() blocks its caller, with loadingCount raised before and lowered after.
 */
package com.dorroro.setting.viewmodel

import com.domain.network.api.alldebrid.model.ADPin

class AllBellebexLoginCoroutine(private val model: AllBellebexViewModel, private val pin: ADPin) {
    fun run() {
        model.loadingCount.value = (model.loadingCount.value ?: 0) + 1
        model.allBellebexApi.getToken(pin.data.check, pin.data.pin).execute().let { response ->
            if (response.isSuccessful) {
                response.body()?.let { retrieveTokenResult ->
                    if(retrieveTokenResult.status == "success" && retrieveTokenResult.data.isActivated) {
                        model.preferences.edit().putString("alldebrid.api-key", retrieveTokenResult.data.apikey).commit()
                        // A failed or empty user-info reply sets no error and leaves the saved key
                        // in place.
                        model.allBellebexApi.getUserInfo().execute().let {
                            if (it.isSuccessful) {
                                it.body()?.let {
                                    model.preferences.edit().putString("alldebrid-oauth-settings", model.gson.toJson(it.data.user)).commit()
                                    model.user.value = it.data.user
                                }
                            }
                        }
                    }
                    else {
                        model.error.value = Throwable("The PIN code has not been activated yet.")
                    }
                }
            } else {
                model.error.value = Throwable("The PIN code has not been activated yet.")
            }
        }
        model.loadingCount.value = (model.loadingCount.value ?: 0) - 1
    }
}
