/*
 * Builds the RealDebrid account screen. Downloads goes to DispatchListener with action 7, while
 * torrents navigates straight to the torrent fragment and reports the click handled.
 */
package com.dorroro.setting.views.account.realdebrid

import android.os.Bundle
import androidx.preference.Preference
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceFragmentCompat
import app.ui.listeners.DispatchListener
import cloud.talrolor.sstream.R

/** The RealDebrid account: its downloads and torrents. */
class RealDebirdPreferenceFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.realdebrid_preferences, rootKey)
        // The !! throws if either key is missing from realdebrid_preferences.
        findPreference<Preference>("downloads")!!.onPreferenceClickListener = DispatchListener(this, 7)
        findPreference<Preference>("torrents")!!.setOnPreferenceClickListener { findNavController().navigate(R.id.realBellebexTorrentFragment); true }
    }
}
