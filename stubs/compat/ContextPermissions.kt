package compat

import android.content.Context
import androidx.core.content.ContextCompat

/** Stand-in for androidx ContextCompat's permission check: it hands on to ContextCompat. */
object ContextPermissions {
    fun checkSelfPermission(ctx: Context, perm: String): Int = ContextCompat.checkSelfPermission(ctx, perm)
}
