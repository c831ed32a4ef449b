package app.settings

import android.net.Uri
import androidx.activity.k_2
import androidx.navigation.NavDeepLinkRequest
import androidx.preference.Preference
import com.dorroro.ads.R
import com.dorroro.setting.SettingsFragment
import navigation.NavigationHelper

class SettingsClickListener(val fragment: SettingsFragment, val action: Int) : Preference.e_2 {
    override fun f(preference: Preference) {
        // Action 0 opens accounts and 1 opens the sample source by deep link; any other value
        // opens backup and restore.
        when (action) {
            0 -> {
                NavigationHelper.navigateToDestination(k_2.N(fragment), R.id.accountsFragment)
            }
            1 -> {
                val request = NavDeepLinkRequest(Uri.parse("mmat://sources/sample"), null, null)
                NavigationHelper.navigateToDeepLink(k_2.N(fragment), request)
            }
            else -> {
                NavigationHelper.navigateToDestination(k_2.N(fragment), R.id.backupRestorePreferenceFragment)
            }
        }
    }
}
