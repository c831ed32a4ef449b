/*
 * Shows an entity's web links and the stream providers in a dialog. MenuDetailViewModel computes
 * both lists once, when it is created. It takes the entity from the saved-state handle, which
 * holds the fragment's arguments, and the providers from the app component's ProviderApi.
 * StreamListObserver and ExtensionListObserver receive the fragment and the lists.
 * setupExpandToggle lets a section title fold its list and stores that choice in the default
 * shared preferences.
 */
package com.dorroro.detail.ui.menu

import adapter.StreamItemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import binding.FragmentDetailMenuBinding
import cloud.talrolor.sstream.App
import cloud.talrolor.sstream.R
import com.domain.persistence.entities.EpisodeEntity
import com.domain.usecases.ProviderApi
import logging.Logger
import media.MediaType
import model.EntityItem
import model.StreamItem

/** The detail menu of an entity (argument "entity"): its links and the stream providers. */
class MenuDetailFragment : DialogFragment() {
    lateinit var binding: FragmentDetailMenuBinding
    lateinit var streamAdapter: StreamItemAdapter
    lateinit var extensionAdapter: StreamItemAdapter
    /**
     * A factory is needed because the view model takes a ProviderApi. createSavedStateHandle fills
     * the handle from the fragment's arguments, so "entity" reaches the view model.
     */
    val viewModel: MenuDetailViewModel by viewModels {
        viewModelFactory {
            initializer {
                MenuDetailViewModel(createSavedStateHandle(), (requireActivity().application as App).component.providerApi)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the dialog attaches the view returned from onCreateView
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_detail_menu, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.streamItems.observe(viewLifecycleOwner, StreamListObserver(this))
        viewModel.extensionItems.observe(viewLifecycleOwner, ExtensionListObserver(this))
    }

    /** The title shows or hides the list; the choice is kept under prefKey. */
    fun setupExpandToggle(list: RecyclerView, title: View, icon: View, prefKey: String) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // An expanded list is visible and its icon is turned 180 degrees. A collapsed list is
        // hidden with the icon at 0.
        val show = { expanded: Boolean ->
            list.isVisible = expanded
            icon.rotation = if (expanded) 180f else 0f
        }
        // With no saved choice for prefKey, the list starts expanded.
        show(preferences.getBoolean(prefKey, true))
        title.setOnClickListener {
            // The new state is the opposite of what is shown now. It is saved with apply, which
            // writes asynchronously, before the view changes.
            val expanded = !list.isVisible
            preferences.edit().putBoolean(prefKey, expanded).apply()
            show(expanded)
        }
    }

    /** The links are listed: focus goes to them. */
    fun onStreamListReady() {
        binding.streamingItems.requestFocus()
    }

    fun dismissMenu() {
        dismiss()
    }
}

/** The menu's entity, its links (IMDb, TMDB) and the providers of providerApi. */
class MenuDetailViewModel(handle: SavedStateHandle, val providerApi: ProviderApi) : ViewModel() {
    /**
     * Null when the dialog was opened without an "entity" argument, and links then returns an
     * empty list.
     */
    val mediaEntity: EntityItem? = handle["entity"]
    val streamItems = MutableLiveData(links(mediaEntity))
    /**
     * Each provider becomes a StreamItem named after it that carries the provider itself.
     */
    val extensionItems = MutableLiveData(providerApi.providers.map { StreamItem(it.name, provider = it) })
    val otherAppCallback: (Boolean) -> Unit = { opened -> Logger.debug("opened in other app: $opened") }

    private fun links(entity: EntityItem?): List<StreamItem> {
        val ids = entity?.ids ?: return emptyList()
        // Every media type other than MOVIE, shows and episodes alike, uses TMDB's "tv" path.
        val type = if (entity.mediaType() == MediaType.MOVIE) "movie" else "tv"
        // listOfNotNull drops each link whose id is missing. For an episode with a TMDB id, show
        // id 5, season 2 and number 3, the TMDB link ends in "tv/5/season/2/episode/3" and does
        // not use the episode's own id.
        return listOfNotNull(
            ids.imdbid?.let { StreamItem("IMDb", "https://www.imdb.com/title/$it") },
            ids.tmdbid?.let { StreamItem("TMDB", "https://www.themoviedb.org/" + if (entity is EpisodeEntity)
                "tv/${entity.tmdbShowID}/season/${entity.season}/episode/${entity.number}" else "$type/$it") }
        )
    }
}
