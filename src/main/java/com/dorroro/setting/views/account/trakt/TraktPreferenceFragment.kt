package com.dorroro.setting.views.account.trakt

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.navigation.Navigation
import androidx.preference.PreferenceFragmentCompat
import cloud.talrolor.sstream.R

/** Trakt: sign in (by device code) and sign out. */
class TraktPreferenceFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.trakt_preferences, rootKey)
    }

    companion object {
        /** Opens the Trakt sign-in screen in the activity's navigation host. */
        fun launch(context: Context) {
            Navigation.findNavController(context as Activity, R.id.nav_host).navigate(R.id.traktLoginFragment)
        }
    }
}
