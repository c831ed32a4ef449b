/*
 * Provides the five detail screens. Each gets its own DetailViewModel and fills its views only
 * through LiveData observed with the view's lifecycle. Three top-level helpers hold the shared
 * wiring. open navigates with the entity stored under "entity", which
 * DetailViewModel.resolveEntity reads back on the next screen. showDetail observes the entity,
 * rating, credits and recommendations and writes them into text views. libraryButtons turns views
 * into add/remove toggles and uses userAction to see whether the current entity already has each
 * list.
 */
package com.dorroro.detail.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import binding.FragmentCreditDetailsBinding
import binding.FragmentEpisodeDetailMobileBinding
import binding.FragmentEpisodeListMobileBinding
import binding.FragmentMovieDetailMobileBinding
import binding.FragmentShowDetailMobileBinding
import cloud.talrolor.sstream.R
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.persistence.entities.embeded.UserAction
import com.dorroro.detail.ui.viewmodel.DetailViewModel
import com.dorroro.detail.ui.viewmodel.entityTitle
import com.uwetrottmann.tmdb2.entities.BaseMovie
import com.uwetrottmann.tmdb2.entities.BaseTvShow
import extensions.showSnackBarInfo
import model.EntityItem

/* The detail screens. Each opens with its entity (argument "entity") or the ids that find it. */

class MovieDetailFragment : MovieDetailBaseFragment<FragmentMovieDetailMobileBinding>() {
    override val layoutId = R.layout.fragment_movie_detail_mobile
    val viewModel: DetailViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.messages.observe(viewLifecycleOwner) { it?.let(::showSnackBarInfo) }
        // Once an entity with an IMDb id arrives, showDetail starts the Trakt lookup, so the
        // rating text only fills after that lookup answers.
        binding.run { showDetail(viewModel, titleText, ratingText, castText, recommendationsText) }
        binding.run { libraryButtons(viewModel, watchlistButton, collectionsButton, historyButton) }
        // Hands the credit screen the current entity, so its own DetailViewModel resolves the same
        // title.
        binding.creditsButton.setOnClickListener { open(R.id.creditDetailFragment, viewModel.currentEntity) }
    }
}

class ShowDetailFragment : ShowDetailBaseFragment<FragmentShowDetailMobileBinding>() {
    override val layoutId = R.layout.fragment_show_detail_mobile
    val viewModel: DetailViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.messages.observe(viewLifecycleOwner) { it?.let(::showSnackBarInfo) }
        binding.run { showDetail(viewModel, titleText, ratingText, castText, recommendationsText) }
        binding.run { libraryButtons(viewModel, watchlistButton, collectionsButton, historyButton) }
        binding.creditsButton.setOnClickListener { open(R.id.creditDetailFragment, viewModel.currentEntity) }
        // Only the show screen offers the episode list. The list reads the show's TMDB id from the
        // entity passed here.
        binding.episodesButton.setOnClickListener { open(R.id.episodeListFragment, viewModel.currentEntity) }
    }
}

class EpisodeListFragment : EpisodeListBaseFragment<FragmentEpisodeListMobileBinding>() {
    override val layoutId = R.layout.fragment_episode_list_mobile
    val viewModel: DetailViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.messages.observe(viewLifecycleOwner) { it?.let(::showSnackBarInfo) }
        // episodes(id) builds a new LiveData on every call, so each emission of a show with a TMDB
        // id starts another library query. Each result rebuilds the whole button list. A show
        // without a TMDB id lists nothing.
        viewModel.entityData.observe(viewLifecycleOwner) { show ->
            show?.ids?.tmdbid?.let { id ->
                viewModel.episodes(id).observe(viewLifecycleOwner) { episodes ->
                    binding.episodes.removeAllViews() // the show is given again when the library's copy arrives
                    episodes.forEach { episode ->
                        binding.episodes.addView(Button(context).apply {
                            // The label is entityTitle's result, which is "" for an episode
                            // without a title.
                            text = entityTitle(episode)
                            setOnClickListener { open(R.id.episodeDetailFragment, episode) }
                        })
                    }
                }
            }
        }
    }
}

class EpisodeDetailFragment : EpisodeDetailBaseFragment<FragmentEpisodeDetailMobileBinding>() {
    override val layoutId = R.layout.fragment_episode_detail_mobile
    val viewModel: DetailViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.menuButton.setOnClickListener(EpisodeDetailClickListener(this, 0))
        binding.watchlistButton.setOnClickListener(EpisodeDetailClickListener(this, 1))
        binding.menuButton.onFocusChangeListener = FocusScaleListener(0)
        binding.watchlistButton.onFocusChangeListener = FocusScaleListener(1)
        viewModel.messages.observe(viewLifecycleOwner) { it?.let(::showSnackBarInfo) }
        binding.run { showDetail(viewModel, titleText, ratingText, castText, recommendationsText) }
        // The watchlist and collection views are passed as null, so only history gets a toggle
        // here. toggle is called with a safe call, so a null view is simply skipped.
        libraryButtons(viewModel, null, null, binding.historyButton)
    }
}

class CreditDetailFragment : CreditDetailBaseFragment<FragmentCreditDetailsBinding>() {
    override val layoutId = R.layout.fragment_credit_details
    val viewModel: DetailViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.error.observe(viewLifecycleOwner, CreditDetailErrorHandler(this))
        viewModel.creditsData.observe(viewLifecycleOwner) { credits ->
            binding.castText.text = credits.cast.joinToString { it.name }
            binding.crewText.text = credits.crew.joinToString { it.name }
        }
    }
}

/** Opens destination with the entity. */
fun Fragment.open(destination: Int, entity: EntityItem?) = findNavController().navigate(destination, bundleOf("entity" to entity))

/** Shows the entity's title, its Trakt rating and votes, the cast names and the recommendation titles. */
fun Fragment.showDetail(viewModel: DetailViewModel, title: TextView, rating: TextView, cast: TextView, recommendations: TextView) {
    // A null entity clears the title. The Trakt category is requested on every emission that has
    // an IMDb id, with the entity's media type.
    viewModel.entityData.observe(viewLifecycleOwner) { entity ->
        title.text = entity?.let(::entityTitle)
        entity?.ids?.imdbid?.let { viewModel.loadTraktCategory(it, entity.mediaType()) }
    }
    // The rating and the vote count are formatted into the detail_rating string. A null category
    // clears the text.
    viewModel.traktCategoryData.observe(viewLifecycleOwner) { rating.text = it?.let { getString(R.string.detail_rating, it.rating, it.votes) } }
    viewModel.creditsData.observe(viewLifecycleOwner) { credits -> cast.text = credits.cast.joinToString { it.name } }
    // Each recommendation's item must be a BaseMovie or a BaseTvShow: movies give their title,
    // shows their name.
    viewModel.recommendationsData.observe(viewLifecycleOwner) { items ->
        recommendations.text = items.joinToString { (it.item as? BaseMovie)?.title ?: (it.item as BaseTvShow).name }
    }
}

/** Each button adds the current entity to its list, or removes it when the entity already has it. */
fun libraryButtons(viewModel: DetailViewModel, watchlist: View?, collections: View?, history: View) {
    // The entity is read when the view is clicked, not when the listener is set, so later entity
    // updates are used. A click does nothing while currentEntity is null.
    fun View.toggle(has: (UserAction) -> Boolean, add: (EntityItem) -> Unit, remove: (EntityItem) -> Unit) =
        setOnClickListener { viewModel.currentEntity?.let { if (has(userAction(it))) remove(it) else add(it) } }
    watchlist?.toggle({ it.watchlist_at != null }, viewModel::addToWatchlist, viewModel::removeFromWatchlist)
    collections?.toggle({ it.collected_at != null }, viewModel::addToCollections, viewModel::removeFromCollections)
    // The rules differ per list. The watchlist counts as set when watchlist_at is non-null, the
    // collection when collected_at is non-null, and history when plays is above zero. So with
    // plays = 3, a click removes the entity from history; with plays = 0, it adds it.
    history.toggle({ it.plays > 0 }, viewModel::addToHistory, viewModel::removeFromHistory)
}

/**
 * Movies keep their user state in trackInfo, while shows and episodes keep it in userAction. Any
 * other EntityItem fails the cast to EpisodeEntity with a ClassCastException.
 */
private fun userAction(entity: EntityItem) = when (entity) {
    is MovieEntity -> entity.trackInfo
    is ShowEntity -> entity.userAction
    else -> (entity as EpisodeEntity).userAction
}
