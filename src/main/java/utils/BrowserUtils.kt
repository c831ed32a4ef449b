/*
 * Package lookups and link opening, both done through the context the caller passes.
 */
package utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/** Opening links outside the app. */
object BrowserUtils {
    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** Opens url in Chrome. */
    fun openUrl(context: Context, url: String) {
        // NEW_TASK lets a non-activity context start the activity; if Chrome is missing,
        // startActivity throws ActivityNotFoundException.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage("com.android.chrome").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
