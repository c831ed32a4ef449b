package com.dorroro.setting.views.account

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat

class AccountPreferenaceFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    }
}
