package com.dorroro.setting.views.account.premiumize

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat

class PremiumizePreferenceFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    }
}
