package tokens

import android.content.SharedPreferences

/** Stores a Trakt sign-in: the tokens and when the access token expires (epoch ms). */
fun saveTokens(store: SharedPreferences, accessToken: String?, refreshToken: String?, expiresIn: Int?) {
    store.edit().putString("trakt.access_token", accessToken).putString("trakt.refresh_token", refreshToken)
        .putLong("trakt.access_token_expiry", System.currentTimeMillis() + (expiresIn ?: 0) * 1000L).commit()
}
