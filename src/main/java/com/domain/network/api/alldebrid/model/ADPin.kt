package com.domain.network.api.alldebrid.model

import com.google.gson.annotations.SerializedName

/** A sign-in PIN: shown to the user, checked with its check code. */
data class ADPin(val status: String, val data: Data) {
    data class Data(val pin: String, val check: String, @SerializedName("user_url") val userUrl: String?)
}

/** A PIN's state: activated, then with the api key. */
data class ADPinCheck(val status: String, val data: Data) {
    data class Data(@SerializedName("activated") val isActivated: Boolean, val apikey: String?)
}

data class ADUserInfo(val status: String, val data: Data) {
    data class Data(val user: ADUser)
}

data class ADUser(val username: String)
