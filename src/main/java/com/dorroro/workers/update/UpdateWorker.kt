package com.dorroro.workers.update

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import cloud.talrolor.sstream.App

/** Asks the app's backend for the newest version; its output is that version's data when it is newer than this app. */
class UpdateWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val update = (applicationContext as App).component.sStreamApi.getUpdate()
        val info = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0)
        if (update.version <= PackageInfoCompat.getLongVersionCode(info)) return Result.success()
        return Result.success(
            workDataOf(
                "apk_url" to update.url,
                "apk_size" to update.size,
                "apk_name" to update.name,
                "apk_version" to update.version,
                "apk_description" to update.description
            )
        )
    }
}
