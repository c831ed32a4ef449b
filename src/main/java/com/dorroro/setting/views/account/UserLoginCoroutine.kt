/*
 * Signs in to OpenSubtitles. On success it stores the token and user name in the fragment's
 * preferences. It then reports the outcome on the status view, and on success also sets the
 * preference's summary.
 */
package com.dorroro.setting.views.account

import androidx.preference.Preference
import cloud.talrolor.sstream.App
import cloud.talrolor.sstream.R
import com.domain.network.api.openSubtitle.models.LoginRequest
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Signs in to OpenSubtitles (blocking, off the main thread), keeps the token and shows the outcome. */
class UserLoginCoroutine(
    private val fragment: AccountPreferenaceFragment,
    private val username: String,
    private val password: String,
    private val status: MaterialTextView,
    private val preference: Preference,
) {
    suspend fun run() {
        val api = (fragment.requireActivity().application as App).component.openSubtitlesApi
        // execute blocks the calling thread even inside a suspend function, so this must be called
        // off the main thread. A network IOException propagates before anything is stored or
        // shown.
        val response = api.login(LoginRequest(username, password)).execute()
        val token = response.body()?.token
        if (token != null) {
            // commit writes synchronously, so the token is stored before the outcome is shown.
            fragment.preferenceManager.sharedPreferences!!.edit()
                .putString("opensubtitles.token", token).putString("opensubtitles.username", username).commit()
        }
        withContext(Dispatchers.Main) {
            if (token != null) {
                status.text = fragment.getString(R.string.login_success, username)
                preference.summary = username
            } else {
                // A successful response without a token also ends here, showing its 2xx code.
                status.text = fragment.getString(R.string.login_failed, response.code())
            }
        }
    }
}
