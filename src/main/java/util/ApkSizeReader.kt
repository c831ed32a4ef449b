package util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/** Reads the size of the file behind a Uri. */
class ApkSizeReader(private val context: Context, private val uri: Uri) {
    /** The size in bytes, -1 when it is not known. */
    fun size(): Long {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return File(uri.path!!).length()
        return context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)
            ?.use { if (it.moveToFirst()) it.getLong(0) else -1L } ?: -1L
    }
}
