/*
 * Builds the Premiumize account screen from XML and gives its logout entry a DispatchListener with
 * action 6. The !! throws if the XML has no logout key.
 */
package com.dorroro.setting.views.account.premiumize

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.ui.listeners.DispatchListener
import cloud.talrolor.sstream.R

/** The Premiumize account: sign out. */
class PremiumizePreferenceFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.premiumize_preferences, rootKey)
        findPreference<Preference>("logout")!!.onPreferenceClickListener = DispatchListener(this, 6)
    }
}
