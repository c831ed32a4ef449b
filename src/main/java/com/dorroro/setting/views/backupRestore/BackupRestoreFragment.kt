/*
 * Offers the backup entry. Its BackupRestoreListener also serves as the create-document callback,
 * which receives the picked file's Uri, or null if the picker was cancelled.
 */
package com.dorroro.setting.views.backupRestore

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import cloud.talrolor.sstream.R

/** Backup: the picker for the new backup file, then the backup written there. */
class BackupRestoreFragment : PreferenceFragmentCompat() {
    val backupFilePrefix = "backup_"
    /**
     * Registered as a property so that it happens before the fragment is created, which
     * registerForActivityResult requires.
     */
    val createBackupLauncher = registerForActivityResult(ActivityResultContracts.CreateDocument("application/json"), BackupRestoreListener(this))

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.backup_preferences, rootKey)
        findPreference<Preference>("backup")!!.onPreferenceClickListener = BackupRestoreListener(this)
    }
}
