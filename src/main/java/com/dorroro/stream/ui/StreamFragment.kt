/*
 * Shows the streams found for the entity in the arguments. onCreate starts resolving by the
 * entity's imdbid, and each streams update rebuilds one button per stream. A click puts a PlayItem
 * for that stream and title into mediaItem and opens SubtitleDialog as a child fragment. onPlay
 * then replaces mediaItem with the item the dialog returns.
 */
package com.dorroro.stream.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import cloud.talrolor.sstream.App
import cloud.talrolor.sstream.R
import com.dorroro.stream.ui.viewmodel.StreamViewModel
import model.EntityItem
import player.PlayItem

/** The stream screen: the streams found for the entity (arguments entity, title, provider); a click asks for a subtitle. */
class StreamFragment : Fragment(R.layout.fragment_stream), SubtitleDialog.Listener {
    /**
     * The factory builds the view model from the App component's map with a fresh
     * SavedStateHandle, so no saved state reaches it.
     */
    val viewModel: StreamViewModel by viewModels {
        viewModelFactory { initializer {
            (requireActivity().application as App).component.viewModels.getValue(StreamViewModel::class.java)(SavedStateHandle()) as StreamViewModel
        } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resolving only on a fresh start keeps a recreated fragment from appending the same
        // streams again. An entity without an imdbid resolves nothing.
        if (savedInstanceState == null) (requireArguments().getSerializable("entity") as EntityItem).ids?.imdbid?.let(viewModel::resolve)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val title = requireArguments().getString("title").orEmpty()
        view.findViewById<TextView>(R.id.stream_title).text = title
        val list = view.findViewById<LinearLayout>(R.id.streams)
        viewModel.streams.observe(viewLifecycleOwner) { streams ->
            list.removeAllViews()
            streams.forEach { stream ->
                list.addView(Button(requireContext()).apply {
                    text = stream.name
                    setOnClickListener {
                        viewModel.mediaItem.value = PlayItem(stream, title, null, 0L)
                        // Shown in childFragmentManager so that the dialog's requireParentFragment
                        // finds this fragment.
                        SubtitleDialog().also { it.listener = this@StreamFragment }.show(childFragmentManager, "subtitles")
                    }
                })
            }
        }
    }

    /** The item to play, now with its subtitle. */
    override fun onPlay(item: PlayItem) {
        viewModel.mediaItem.value = item
    }
}
