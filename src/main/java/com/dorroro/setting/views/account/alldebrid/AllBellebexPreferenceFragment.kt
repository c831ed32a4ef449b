package com.dorroro.setting.views.account.alldebrid

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat

class AllBellebexPreferenceFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    }
}
