package com.dorroro.setting.views.account.trakt

import android.content.Context
import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat

class TraktPreferenceFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    }

    companion object {
        fun launch(context: Context) {
        }
    }
}
