package com.dorroro.setting.views.account.realdebrid

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat

class RealDebirdPreferenceFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    }
}
