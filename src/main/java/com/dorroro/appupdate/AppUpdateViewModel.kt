package com.dorroro.appupdate

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageInstaller
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.domain.usecases.app.UpdateData

/** The app-update screen's state: the update to fetch, and how many downloaded APKs still wait to be installed. */
class AppUpdateViewModel(val context: Context, handle: SavedStateHandle) : ViewModel() {
    val contentResolver: ContentResolver = context.contentResolver
    val packageInstaller: PackageInstaller = context.packageManager.packageInstaller
    val requestCode = 1
    val pendingCount = MutableLiveData(0)
    val updateData: LiveData<UpdateData> = handle.getLiveData("updateData")
}
