/*
 * Handles a dialog button press in one of two modes chosen by id. With id 0 it reads an app update
 * description from a work result and opens the update screen, or the store page if that fails. Any
 * other id treats the two untyped arguments as a callback and a list, and passes it the item at
 * the pressed index.
 */
package com.dorroro.home.ui.home

import android.content.DialogInterface
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.work.WorkInfo
import com.core.utils.StoreLauncher
import com.domain.usecases.app.UpdateData
import com.dorroro.ads.R

/**
 * workInfo and fragment are typed Any, and their real types depend on id; a mismatch throws
 * ClassCastException at the casts below.
 */
class HomeDialogClickListener(
    private val id: Int,
    private val workInfo: Any,
    private val fragment: Any
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (id) {
            0 -> {
                val outputData = (workInfo as WorkInfo).outputData
                // Missing output keys default to empty strings or zero, so an UpdateData object is
                // always built.
                val updateData =
                    UpdateData(
                        outputData.getString("apk_url") ?: "",
                        outputData.getLong("apk_size", 0L),
                        outputData.getString("apk_name") ?: "",
                        outputData.getInt("apk_version", 0),
                        outputData.getString("apk_description") ?: ""
                    )
                val frag = (fragment as HomeFragment)
                // If navigation throws, for example when the destination is not in the current
                // graph, the store page for this app's package opens instead.
                try {
                    frag.findNavController()
                        .navigate(R.id.appUpdateFragment, bundleOf("updateData" to updateData))
                } catch (e: Exception) {
                    StoreLauncher.openStore(frag.requireContext(), frag.requireContext().packageName)
                }
            }
            else -> {
                val onYearSelected = workInfo as (Any?) -> Unit
                val years = fragment as List<*>
                // which is the position of the pressed item, so choosing the third entry gives
                // which = 2 and passes years[2].
                onYearSelected(years[which])
            }
        }
    }
}
