/*
 * Handles each UpdateData emission by putting its description in the fragment's info view and
 * scheduling a one-time background download of the APK. The file name, URL and APK MIME type go to
 * the ApkDownloader worker as input data under string keys. The work waits for a connected
 * network, storage not low and battery not low.
 */
package com.dorroro.appupdate

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.domain.usecases.app.UpdateData
import com.dorroro.workers.downloader.ApkDownloader

/**
 * Implementing Function1 lets an instance be passed wherever a function from UpdateData to Unit is
 * expected.
 */
class UpdateDataObserver internal constructor(private val fragment: AppUpdateFragment) : Function1<UpdateData, Unit> {
    override fun invoke(data: UpdateData) {
        val binding = fragment.binding
        binding.info.text = data.description

        val input = workDataOf(
            "key_file_name" to data.name,
            "key_file_url" to data.url,
            "key_file_type" to "application/vnd.android.package-archive",
        )

        // Download the APK in the background.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresStorageNotLow(true)
            .setRequiresBatteryNotLow(true)
            .build()

        val apkDownloadRequest = OneTimeWorkRequestBuilder<ApkDownloader>().apply {
            setInputData(input)
            setConstraints(constraints)
            // The tag lets this work be queried or cancelled by tag, separately from the unique
            // work name used below.
            addTag("download_apk")
        }.build()

        // Obtain a reference to the WorkManager and enqueue the work request.
        val workManager = WorkManager.getInstance(fragment.requireContext())
        // KEEP under the unique name means that, while earlier download_apk work is still pending
        // or running, a repeat emission is ignored instead of starting a second download.
        workManager.beginUniqueWork("download_apk", ExistingWorkPolicy.KEEP, apkDownloadRequest).enqueue()
    }
}
