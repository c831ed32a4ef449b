/*
 * Asks the system for a set of runtime permissions. createIntent packs the names into the standard
 * request intent, and getSynchronousResult can skip that request when nothing needs asking.
 * parseResult turns the returned grant codes back into a map from each name to whether it was
 * granted.
 */
package app.result

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager

import androidx.activity.ComponentActivity

import app.result.ActivityResultContract.SynchronousResult

import compat.ContextPermissions

class RequestPermissionsContract : ActivityResultContract<Array<String>, Map<String, Boolean>>() {
    override fun createIntent(context: ComponentActivity, input: Array<String>) =
        Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)

    override fun getSynchronousResult(
        context: ComponentActivity,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        // An empty request resolves at once to an empty map, so no intent is launched.
        if (input.isEmpty()) return SynchronousResult(emptyMap())

        val allGranted = input.all { ContextPermissions.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        if (allGranted) {
            val result = input.associateWith { true }
            return SynchronousResult(result)
        }

        // If even one permission is not yet granted, null tells the caller to launch the request
        // intent.
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A cancelled or failed request yields an empty map, not a map of denials.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return emptyMap()
        }

        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        if (grantResults == null || permissions == null) return emptyMap()

        val result = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
        // Names and results are paired by position, and zip stops at the shorter array: 3 names
        // with 2 codes give 2 entries.
        return permissions.zip(result).toMap()
    }
}
