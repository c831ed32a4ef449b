/*
 * Builds the Trakt account screen and keeps the login entry enabled only while no access token is
 * stored. It rechecks on resume and on every preference change while resumed.
 */
package com.dorroro.setting.views.account.trakt

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.navigation.Navigation
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.ui.callbacks.UiCallback
import app.ui.listeners.DispatchListener
import cloud.talrolor.sstream.R

/** Trakt: sign in (by device code) and sign out. */
class TraktPreferenceFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.trakt_preferences, rootKey)
        // Login gets DispatchListener with action 0, and sign-out gets UiCallback with 0.
        findPreference<Preference>("login")!!.onPreferenceClickListener = DispatchListener(this, 0)
        findPreference<Preference>("sign_out")!!.onPreferenceClickListener = UiCallback(this, 0)
    }

    /**
     * Reacts to any key, not only the token. It is kept in a field because SharedPreferences holds
     * its listeners weakly.
     */
    private val tokenListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> showSignedIn() }

    override fun onResume() {
        super.onResume()
        // Refreshes first, since changes made while paused were not heard.
        showSignedIn()
        preferenceManager.sharedPreferences!!.registerOnSharedPreferenceChangeListener(tokenListener)
    }

    override fun onPause() {
        preferenceManager.sharedPreferences!!.unregisterOnSharedPreferenceChangeListener(tokenListener)
        super.onPause()
    }

    /** Sign-in is offered only while no Trakt token is stored. */
    private fun showSignedIn() {
        // An empty token also counts as signed out.
        findPreference<Preference>("login")!!.isEnabled =
            preferenceManager.sharedPreferences!!.getString("trakt.access_token", null).isNullOrEmpty()
    }

    companion object {
        /** Opens the Trakt sign-in screen in the activity's navigation host. */
        fun launch(context: Context) {
            // The context must be an Activity whose layout has nav_host, or the cast or the lookup
            // throws.
            Navigation.findNavController(context as Activity, R.id.nav_host).navigate(R.id.traktLoginFragment)
        }
    }
}
