package com.dorroro.setting.views.account.realdebrid

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import cloud.talrolor.sstream.R

/** The RealDebrid account: its downloads. */
class RealDebirdPreferenceFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.realdebrid_preferences, rootKey)
    }
}
