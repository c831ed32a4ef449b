/*
 * Acts as both the backup preference's click handler and a Uri result callback. A click starts
 * createBackupLauncher with a dated file name, and a returned Uri starts BackupFileCoroutine in
 * the fragment's lifecycle scope.
 */
package com.dorroro.setting.views.backupRestore

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class BackupRestoreListener(private val fragment: BackupRestoreFragment) :
    Preference.OnPreferenceClickListener, ActivityResultCallback<Uri?> {

    override fun onActivityResult(result: Uri?) {
        // A null result is ignored.
        result?.let {
            fragment.lifecycleScope.launch {
                BackupFileCoroutine(fragment, it).run()
            }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // The name is backupFilePrefix followed by the local date as a zero-padded year-month-day.
        val backupFileName = fragment.backupFilePrefix + LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        fragment.createBackupLauncher.launch(backupFileName)
        return true
    }

}
