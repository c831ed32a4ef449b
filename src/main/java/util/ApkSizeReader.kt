package util

import android.content.Context
import android.net.Uri

/** Reads the size of the file behind a Uri. */
class ApkSizeReader(private val context: Context, private val uri: Uri) {
    /** The size in bytes, -1 when it is not known. */
    fun size(): Long = context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L
}
