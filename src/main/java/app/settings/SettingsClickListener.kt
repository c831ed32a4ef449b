package app.settings

import android.net.Uri
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import com.dorroro.ads.R
import com.dorroro.setting.SettingsFragment
import navigation.NavigationHelper

class SettingsClickListener(val fragment: SettingsFragment, val action: Int) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        // Action 0 opens accounts and 1 opens the sample source by deep link; any other value
        // opens backup and restore.
        when (action) {
            0 -> {
                NavigationHelper.navigateToDestination(fragment.findNavController(), R.id.accountsFragment)
            }
            1 -> {
                val request = NavDeepLinkRequest(Uri.parse("mmat://sources/sample"), null, null)
                NavigationHelper.navigateToDeepLink(fragment.findNavController(), request)
            }
            else -> {
                NavigationHelper.navigateToDestination(fragment.findNavController(), R.id.backupRestorePreferenceFragment)
            }
        }
        return true
    }
}
