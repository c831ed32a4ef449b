/*
 * Routes account preference clicks by a fixed index: 0 goes to realDebirdPreferenceFragment, and
 * every other value, negatives included, goes to openSubtitlesPreferenceFragment, with each click
 * returning true.
 */
package com.dorroro.setting.views.account

import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import com.dorroro.ads.R

class AccountSubNavigationListener(private val fragment: AccountPreferenaceFragment, private val index: Int) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        when(index) {
            0 -> {
                fragment.findNavController().navigate(R.id.realDebirdPreferenceFragment)
            }
            else -> {
                fragment.findNavController().navigate(R.id.openSubtitlesPreferenceFragment)
            }
        }
        return true
    }

}
