package com.dorroro.appupdate

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInstaller.SessionParams
import android.net.Uri
import util.ApkSizeReader

/** The Coroutine for installing the APK once it was downloaded. */
fun installApkCoroutine(model: AppUpdateViewModel, apkUri: Uri) = with(model) {
    // The use block will close this stream.
    val result = contentResolver.openInputStream(apkUri)?.use { apkInputStream ->
        // Stream the APK into a new installer session.
        val apkSize = ApkSizeReader(context, apkUri).size()
        val packageSession = packageInstaller.openSession(
            packageInstaller.createSession(SessionParams(SessionParams.MODE_FULL_INSTALL))
        )
        packageSession.openWrite("mostly-unused", 0L, apkSize).use { outputStream ->
            apkInputStream.copyTo(outputStream, DEFAULT_BUFFER_SIZE)
            packageSession.fsync(outputStream)
        }
        // Installing is asynchronous, the status is delivered to InstallReceiver.
        packageSession.commit(
            PendingIntent.getBroadcast(
                context,
                requestCode,
                Intent(context, InstallReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            ).intentSender
        )
        packageSession.close()
        pendingCount.value = pendingCount.value?.minus(1)
    }

    // The APK could not be opened, so nothing was installed.
    if (result == null) {
        pendingCount.value = pendingCount.value?.minus(1)
    }
}
