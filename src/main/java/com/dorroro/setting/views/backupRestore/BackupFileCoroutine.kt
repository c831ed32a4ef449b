/*
 * Serializes every entry of the fragment's shared preferences to JSON with the component's Gson,
 * then writes it to the chosen document.
 */
package com.dorroro.setting.views.backupRestore

import android.net.Uri
import cloud.talrolor.sstream.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Writes the backup (the app's settings as JSON) to the chosen file. */
class BackupFileCoroutine(private val fragment: BackupRestoreFragment, private val uri: Uri) {
    suspend fun run() {
        val json = (fragment.requireActivity().application as App).component.gson.toJson(fragment.preferenceManager.sharedPreferences!!.all)
        val resolver = fragment.requireContext().contentResolver
        // Only the write runs on IO. use closes the stream even if the write throws.
        withContext(Dispatchers.IO) {
            resolver.openOutputStream(uri)!!.use { it.write(json.toByteArray()) }
        }
    }
}
