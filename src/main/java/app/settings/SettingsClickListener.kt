/*
 * Handles a settings preference click by navigating from the fragment's nav controller to a
 * destination picked by action.
 */
package app.settings

import android.net.Uri
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import com.dorroro.ads.R
import com.dorroro.setting.SettingsFragment

class SettingsClickListener(val fragment: SettingsFragment, val action: Int) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        // 0 opens accounts, 1 navigates by deep link, and every other value, including negatives,
        // opens backup and restore.
        when (action) {
            0 -> {
                fragment.findNavController().navigate(R.id.accountsFragment)
            }
            1 -> {
                val request = NavDeepLinkRequest(Uri.parse("mmat://sources/sample"), null, null)
                fragment.findNavController().navigate(request)
            }
            else -> {
                fragment.findNavController().navigate(R.id.backupRestorePreferenceFragment)
            }
        }
        // true marks the click as handled.
        return true
    }
}
