/*
 * Takes a file id, calls downloadSubtitle on the parent StreamFragment's view model, and observes
 * the result with SubtitleResultHandler for the dialog's view lifetime. downloadSubtitle needs
 * mediaItem already set, which StreamFragment does before showing the dialog.
 */
package com.dorroro.stream.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import cloud.talrolor.sstream.R
import com.dorroro.stream.ui.viewmodel.StreamViewModel
import player.PlayItem

/** Asks for a subtitle file of the item about to play; SubtitleResultHandler plays it once downloaded. */
class SubtitleDialog : DialogFragment(R.layout.dialog_subtitle) {
    fun interface Listener {
        fun onPlay(item: PlayItem)
    }

    var listener: Listener? = null

    /**
     * Works only when the dialog is shown as a child of StreamFragment.
     */
    fun viewModel(): StreamViewModel = (requireParentFragment() as StreamFragment).viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val fileId = view.findViewById<EditText>(R.id.subtitle_id)
        view.findViewById<Button>(R.id.subtitle_download).setOnClickListener {
            // Text that is not an integer, such as an empty field or 12a, does nothing, while 42
            // downloads file 42. Each click adds a new observer.
            fileId.text.toString().toIntOrNull()?.let {
                viewModel().downloadSubtitle(it).observe(viewLifecycleOwner, SubtitleResultHandler(this)::invoke)
            }
        }
    }
}
