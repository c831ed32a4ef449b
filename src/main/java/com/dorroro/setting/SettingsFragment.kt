/*
 * Loads the settings screen from XML and gives the accounts, sources and backup entries a
 * SettingsClickListener each.
 */
package com.dorroro.setting

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import app.settings.SettingsClickListener
import cloud.talrolor.sstream.R

/** Settings: accounts, the sample source and backup. */
class SettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_preferences, rootKey)
        // The index is the action passed on: accounts 0, sources 1, backup 2. A key missing from
        // the XML throws at the !!.
        listOf("accounts", "sources", "backup").forEachIndexed { action, key ->
            findPreference<androidx.preference.Preference>(key)!!.onPreferenceClickListener = SettingsClickListener(this, action)
        }
    }
}
