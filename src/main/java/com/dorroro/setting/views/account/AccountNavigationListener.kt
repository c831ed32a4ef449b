/*
 * Handles clicks on account preferences by sending the fragment's NavController to the screen
 * picked by the index fixed at construction.
 */
package com.dorroro.setting.views.account

import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import com.dorroro.ads.R

class AccountNavigationListener(private val fragment: AccountPreferenaceFragment, private val index: Int) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        // Index 0 opens AllBellebex and 1 opens Premiumize. Any other index falls through to Trakt.
        when(index) {
            0 -> {
                fragment.findNavController().navigate(R.id.allBellebexPreferenceFragment)
            }
            1 -> {
                fragment.findNavController().navigate(R.id.premiumizePreferenceFragment)
            }
            else -> {
                fragment.findNavController().navigate(R.id.traktPreferenceFragment)
            }
        }
        // Returning true marks the click as handled, so the preference does no further processing
        // of its own.
        return true
    }
}
