package com.dorroro.setting.views.account.opensubtitles

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat

/** The OpenSubtitles account screen (no settings of its own yet). */
class OpenSubtitlesPreferenceFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    }
}
