/*
 * Downloads a file through the app's shared OkHttp client into the cache directory and returns its
 * file Uri as the work's output. The blocking execute() runs on the IO dispatcher; an unsuccessful
 * HTTP status ends the work with failure, while a missing input string or body throws from its !!.
 */
package com.dorroro.workers.downloader

import android.content.Context
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import cloud.talrolor.sstream.App
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/** Downloads key_file_url (of type key_file_type) into the cache as key_file_name; its output is the file's Uri. */
class ApkDownloader(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(inputData.getString("key_file_url")!!)
            .header("Accept", inputData.getString("key_file_type")!!).build()
        (applicationContext as App).component.okHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return@withContext Result.failure()
            val file = File(applicationContext.cacheDir, inputData.getString("key_file_name")!!)
            // outputStream() truncates any cached file of the same name before the copy.
            file.outputStream().use { response.body!!.byteStream().copyTo(it) }
            Result.success(workDataOf("key_file_uri" to Uri.fromFile(file).toString()))
        }
    }
}
