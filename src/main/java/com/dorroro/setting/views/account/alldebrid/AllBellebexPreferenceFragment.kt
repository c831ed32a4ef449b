/*
 * Builds the AllDebrid account screen. Login navigates to the sign-in fragment, and logout goes to
 * DispatchListener with action 5.
 */
package com.dorroro.setting.views.account.alldebrid

import android.os.Bundle
import androidx.preference.Preference
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceFragmentCompat
import app.ui.listeners.DispatchListener
import cloud.talrolor.sstream.R

/** The AllDebrid account: sign in and sign out. */
class AllBellebexPreferenceFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.alldebrid_preferences, rootKey)
        // Returning true marks the click handled, so the preference's default handling is skipped.
        findPreference<Preference>("login")!!.setOnPreferenceClickListener { findNavController().navigate(R.id.allBellebexLoginFragment); true }
        findPreference<Preference>("logout")!!.onPreferenceClickListener = DispatchListener(this, 5)
    }
}
