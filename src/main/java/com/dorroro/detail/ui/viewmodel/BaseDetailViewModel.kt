/*
 * Backs a detail screen for one movie, show or episode. It publishes the item, its credits,
 * recommendations, logo, Trakt rating and user messages through LiveData fields. Construction
 * picks the source. When the subclass's resolveEntity returns an item, it is shown at once and
 * remote and local flows refine it. Otherwise the item is looked up from navigation arguments in
 * the SavedStateHandle, and credits, recommendations and logo are fetched once the first remote
 * result arrives. The private handler classes are flow callbacks that route each emission into the
 * shared LiveData, and every flow is launched in viewModelScope, so collection stops when the
 * ViewModel is cleared.
 */
package com.dorroro.detail.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.domain.network.api.tmdb.model.Logo
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.embeded.Ids
import com.domain.usecases.AddToCollectionsUseCase
import com.domain.usecases.AddToHistoryUseCase
import com.domain.usecases.AddToWatchlistUseCase
import com.domain.usecases.GetCreditsUseCase
import com.domain.usecases.GetEntityDetailsUseCase
import com.domain.usecases.GetLogoUseCase
import com.domain.usecases.RatingUseCase
import com.domain.usecases.RemoveFromCollectionsUseCase
import com.domain.usecases.RemoveFromHistoryUseCase
import com.domain.usecases.RemoveFromWatchlistUseCase
import com.domain.usecases.ShowItemBinding
import com.domain.usecases.ShowRepository
import com.domain.usecases.base.ActionOn
import com.domain.usecases.base.ActionUseCase
import com.domain.usecases.local.LocalEntityFlows
import com.uwetrottmann.tmdb2.entities.Credits
import com.uwetrottmann.tmdb2.entities.Videos
import items.RecommendationItem
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import livedata.SingleLiveEvent
import logging.Logger
import model.EntityItem
import media.MediaType
import recommendations.GetRecommendationsUseCase
import resource.Resource

/**
 * Subclasses fix T and supply resolveEntity. Collaborators used only during init are plain
 * constructor parameters, while those needed by later calls are kept as properties.
 */
abstract class BaseDetailViewModel<T: EntityItem>(
    context: Context,
    showRepository: ShowRepository,
    localEntityFlows: LocalEntityFlows,
    showItemBinding: ShowItemBinding,
    getEntityDetailsUseCase: GetEntityDetailsUseCase,
    private val creditsUseCase: GetCreditsUseCase,
    private val recommendationsUseCase: GetRecommendationsUseCase,
    private val addToHistoryUseCase: AddToHistoryUseCase,
    private val addToWatchlistUseCase: AddToWatchlistUseCase,
    private val addToCollectionsUseCase: AddToCollectionsUseCase,
    private val removeFromCollectionsUseCase: RemoveFromCollectionsUseCase,
    private val removeFromWatchlistUseCase: RemoveFromWatchlistUseCase,
    private val removeFromHistoryUseCase: RemoveFromHistoryUseCase,
    private val ratingUseCase: RatingUseCase,
    private val logoUseCase: GetLogoUseCase,
    protected val stateHandle: SavedStateHandle
): BaseViewModel() {

    /**
     * Remote or passed-in item. init sets it synchronously when resolveEntity gives one, and each
     * successful repository emission then replaces it.
     */
    val entityData = MutableLiveData<T?>()
    /**
     * Item as stored locally; currentEntity prefers it over entityData.
     */
    val selectedEntity = MutableLiveData<T?>()
    val traktCategoryData = MutableLiveData<RatingUseCase.Rating>()
    val logoData = MutableLiveData<Logo?>()
    val videosData = MutableLiveData<Videos>()
    val recommendationsData = MutableLiveData<List<RecommendationItem>>()
    val creditsData = MutableLiveData<Credits>()
    /**
     * One-shot texts for the UI, such as "Added <title> to Trakt watchlist", or a "Can't ..." text
     * when the action reports ERROR.
     */
    val messages = SingleLiveEvent<String?>()

    /**
     * Called from init while the base class is still being constructed, so an implementation can
     * rely only on what the base constructor has already set, such as stateHandle. Returning null
     * switches init to the navigation-argument lookup.
     */
    abstract fun resolveEntity(): T?

    private class LocalEntityHandler<T : EntityItem>(
        private val viewModel: BaseDetailViewModel<T>
    ) : suspend (EntityItem) -> Unit {
        override suspend fun invoke(value: EntityItem) {
            // Each non-null local emission replaces the selected item; postValue lets this run off
            // the main thread.
            viewModel.selectedEntity.postValue(value as T)
        }
    }

    private class ShowHandler<T : EntityItem>(
        private val viewModel: BaseDetailViewModel<T>
    ) : suspend (Resource<EntityItem>) -> Unit {
        /**
         * Loading and Error emissions are dropped, so the last successful item stays on screen.
         */
        override suspend fun invoke(value: Resource<EntityItem>) {
            when (value) {
                is Resource.Success -> {
                    value.data.let { item ->
                        viewModel.entityData.postValue(item as T?)
                    }
                }
                else -> {/* ignore */}
            }
        }
    }

    private class ShowFallbackHandler<T : EntityItem>(
        private val viewModel: BaseDetailViewModel<T>,
        private val mediaType: MediaType
    ) : suspend (Resource<EntityItem>) -> Unit {
        /**
         * Used when no entity was resolved. A successful result both fills entityData and starts
         * the tmdb-keyed loads that init would otherwise have started itself.
         */
        override suspend fun invoke(value: Resource<EntityItem>) {
            when (value) {
                is Resource.Success -> {
                    value.data.let { item ->
                        if (viewModel.entityData.value == null) {
                            viewModel.entityData.postValue(item as T?)
                            val tmdbId = item.ids?.tmdbid
                            // Without a tmdb id nothing more is loaded, but the item is still
                            // shown.
                            if (tmdbId != null) {
                                viewModel.getRecommendations(
                                    GetRecommendationsUseCase.RecommendationsParams(
                                        id = tmdbId,
                                        type = mediaType
                                    )
                                )
                                viewModel.getCast(
                                    GetCreditsUseCase.CreditsParams(
                                        id = tmdbId,
                                        type = mediaType
                                    )
                                )
                                viewModel.loadLogo(id = tmdbId, mediaType = mediaType)
                            }
                        }
                    }
                }
                else -> {/* ignore */}
            }
        }
    }

    private class LocalFallbackHandler<T : EntityItem>(
        private val viewModel: BaseDetailViewModel<T>
    ) : suspend (EntityItem) -> Unit {
        override suspend fun invoke(value: EntityItem) {
            // Same work as LocalEntityHandler, used on the argument-based path.
            viewModel.selectedEntity.postValue(value as T)
        }
    }

    private class TraktCategoryHandler(
        private val viewModel: BaseDetailViewModel<*>
    ) : suspend (Resource<RatingUseCase.Rating?>) -> Unit {
        override suspend fun invoke(value: Resource<RatingUseCase.Rating?>) {
            // Only a Success is forwarded. Loading and error states are not passed to onLoading or
            // onError here, unlike the other loads.
            if (value is Resource.Success) {
                viewModel.traktCategoryData.postValue(value.data)
            }
        }
    }



    init {
        val entity = resolveEntity()
        if (entity != null) {
            entityData.value = entity
            // The local observation runs only when the entity carries ids, and season and episode
            // are passed as null.
            entity.ids?.let { ids ->
                localEntityFlows.observe(
                    LocalEntityFlows.Params(ids, entity.mediaType(), null, null)
                )
                    .filterNotNull().onEach(LocalEntityHandler(this))
                    .launchIn(viewModelScope)
            }
            // Credits, recommendations and logo all need a tmdb id, so an entity with only an imdb
            // id skips all three.
            entity.ids?.tmdbid?.let { tmdbId ->
                getRecommendations(
                    GetRecommendationsUseCase.RecommendationsParams(
                        tmdbId,
                        entity.mediaType()
                    )
                )
                getCast(
                    GetCreditsUseCase.CreditsParams(
                        tmdbId,
                        entity.mediaType()
                    )
                )
                loadLogo(id = tmdbId, mediaType = entity.mediaType())
            }


            // Keeps refreshing entityData from the repository, starting from the given entity.
            showRepository.observe(ShowRepository.ShowParams(entity))
                .onEach(ShowHandler(this))
                .launchIn(viewModelScope)
        } else {
            // No entity given: look it up from the navigation arguments
            val imdbIdArgs = stateHandle.get<String>("imdbid")
            // toIntOrNull turns a missing or non-numeric argument, such as "abc", into null
            // instead of throwing.
            val tmdbIdArgs = stateHandle.get<String>("tmdbid")?.toIntOrNull()
            val seasonArgs = stateHandle.get<String>("season")?.toIntOrNull()
            val episodeArgs = stateHandle.get<String>("episode")?.toIntOrNull()
            val titleArgs = stateHandle.get<String>("title")
            // Traced through the when below: null gives MOVIE, "tv_series" gives SHOWS, "episode"
            // gives SHOWS_EPISODES and "film" gives MOVIE.
            val classTypeArgs = stateHandle.get<String>("type")
            // A missing or unrecognised type falls back to MOVIE. "show" and "series" are tested
            // before "episode", so a value such as "show_episode" maps to SHOWS.
            val typeArgs = when {
                classTypeArgs == null -> MediaType.MOVIE
                classTypeArgs.contains("show") || classTypeArgs.contains("series") -> MediaType.SHOWS
                classTypeArgs.contains("episode") -> MediaType.SHOWS_EPISODES
                else -> MediaType.MOVIE
            }
            // This remote lookup fills entityData and the local one below fills selectedEntity;
            // both are keyed only by the argument values and run concurrently.
            showRepository.observe(
                ShowRepository.ShowParams(
                    imdbId = imdbIdArgs,
                    tmdbId = tmdbIdArgs,
                    type = typeArgs,
                    season = seasonArgs,
                    episode = episodeArgs
                )
            )
                .onEach(
                    ShowFallbackHandler(this, typeArgs)
                )
                .launchIn(viewModelScope)

            // Null local results are filtered out, so selectedEntity is set only once a stored
            // item matches.
            localEntityFlows.observe(
                LocalEntityFlows.Params(
                    Ids(tmdbIdArgs, imdbIdArgs),
                    typeArgs, seasonArgs, episodeArgs
                )
            ).filterNotNull().onEach(
                LocalFallbackHandler(this)
            )
                .launchIn(viewModelScope)
        }
    }

    val currentEntity: T? get() {
        // The local copy wins over the remote or passed-in item; the result is null until either
        // is set.
        return selectedEntity.value ?: entityData.value
    }

    /**
     * Runs the use case and reports progress through the shared loading and error hooks. On
     * success with action BOTH, the message reads "Added <title> to Local & Trakt collections".
     */
    fun addToCollections(entityBase: T) {
        addToCollectionsUseCase.execute(
            ActionUseCase.ActionParams(entityBase)
        ).onEach {
            // Each emission is checked against Loading, Error and Success in turn, and only the
            // matching branch acts.
            if (it is Resource.Loading) onLoading(it)
            if (it is Resource.Error) onError(it.exception)
            if (it is Resource.Success) {
                // A Success whose action is ERROR still counts as a finished call. It yields the
                // "Can't ..." text rather than an error callback.
                if (it.data.action != ActionOn.ERROR) {
                    // Assigning value directly works because the onEach block runs in
                    // viewModelScope on the main dispatcher.
                    messages.value = "Added ".plus(entityTitle(entityBase)).plus(" to ").plus(
                        sourceLabel(it.data.action)
                    ).plus(" collections")
                } else {
                    messages.value = "Can't add to collections"
                }
                Logger.debug("addToCollections success")
            }
        }.launchIn(viewModelScope)
    }


    /**
     * Same flow as addToCollections, except that the success message begins with "Add" rather than
     * "Added".
     */
    fun addToHistory(entityBase: T) {
        addToHistoryUseCase.execute(
            ActionUseCase.ActionParams(entityBase)
        ).onEach {
            if (it is Resource.Loading) onLoading(it)
            if (it is Resource.Error) onError(it.exception)
            if (it is Resource.Success) {
                if (it.data.action != ActionOn.ERROR) {
                    messages.value = "Add ".plus(entityTitle(entityBase))
                        .plus(" to ")
                        .plus(sourceLabel(it.data.action))
                        .plus(" history")
                } else {
                    messages.value = "Can't add to history"
                }
                Logger.debug("addToHistory success")
            }

        }.launchIn(viewModelScope)
    }

    /**
     * Same flow as addToCollections, with a watchlist message.
     */
    fun addToWatchlist(entityBase: T) {
        addToWatchlistUseCase.execute(ActionUseCase.ActionParams(entityBase))
            .onEach {
                if (it is Resource.Loading) onLoading(it)
                if (it is Resource.Error)  onError(it.exception)
                if (it is Resource.Success) {
                    if (it.data.action != ActionOn.ERROR) {
                        messages.value = "Added ".plus(entityTitle(entityBase))
                            .plus(" to ")
                            .plus(sourceLabel(it.data.action))
                            .plus(" watchlist")
                    } else {
                        messages.value = "Can't add to watchlist"
                    }
                    Logger.debug("addToWatchlist success")
                }
        }.launchIn(viewModelScope)
    }

    /**
     * Publishes credits with cast and crew sorted in place by CastComparator and CrewComparator,
     * so the lists in the result must be mutable.
     */
    fun getCast(param: GetCreditsUseCase.CreditsParams) {
        creditsUseCase.execute(param)
            .onEach {
                if (it is Resource.Loading) onLoading(it)
                if (it is Resource.Error) onError(it.exception)
                if (it is Resource.Success) {
                    // Lists with zero or one entry are left untouched, since there is nothing to
                    // reorder.
                    it.data.cast.let { castList ->  if (castList.size > 1) castList.sortWith(CastComparator())}
                    it.data.crew.let { crewList ->  if (crewList.size > 1) crewList.sortWith(CrewComparator())}
                    // creditsData receives the same object whose lists were just sorted.
                    creditsData.value = it.data
                }
        }.launchIn(viewModelScope)
    }

    /**
     * Each success replaces recommendationsData with a new list holding one RecommendationItem per
     * result, in the result's order. An empty result publishes an empty list.
     */
    fun getRecommendations(param: GetRecommendationsUseCase.RecommendationsParams) {
        recommendationsUseCase.execute(param)
            .onEach {
                if (it is Resource.Loading) onLoading(it)
                if (it is Resource.Error) onError(it.exception)
                if (it is Resource.Success) {
                    val itemList: MutableList<RecommendationItem> = mutableListOf()

                    it.data.forEach { item -> itemList.add(RecommendationItem(item)) }
                    recommendationsData.value = itemList
                }
        }.launchIn(viewModelScope)
    }

    /**
     * A Success carrying a null logo is not posted, so any earlier logo stays in logoData.
     */
    fun loadLogo(id: Int, mediaType: MediaType) {
        logoUseCase.execute(GetLogoUseCase.LogoParams(id = id, type = mediaType))
            .onEach {
                if (it is Resource.Loading) onLoading(it)
                if (it is Resource.Error) onError(it.exception)
                if (it is Resource.Success) {
                    if (it.data != null) {
                        logoData.postValue(it.data)
                    }
                }
        }.launchIn(viewModelScope)
    }

    /**
     * The source is fixed to TRAKT and the id is passed as a String. Results go through
     * TraktCategoryHandler, which keeps only successes.
     */
    fun loadTraktCategory(id: String, mediaType: MediaType) {
        val categoryParam = RatingUseCase.Params(CategoryEntity.Source.TRAKT, mediaType, id)
        ratingUseCase.execute(categoryParam)
            .onEach(
                TraktCategoryHandler(
                    this
                )
            )
            .launchIn(viewModelScope)
    }

    /**
     * Mirrors the add methods; success produces "Removed <title> from <source> collections".
     */
    fun removeFromCollections(entityBase: T) {
        removeFromCollectionsUseCase.execute(ActionUseCase.ActionParams(entityBase))
            .onEach {
                if (it is Resource.Loading) onLoading(it)
                if (it is Resource.Error)  onError(it.exception)
                if (it is Resource.Success) {
                    if (it.data.action != ActionOn.ERROR) {
                        messages.value = "Removed ".plus(entityTitle(entityBase))
                            .plus(" from ")
                            .plus(sourceLabel(it.data.action))
                            .plus(" collections")
                    } else {
                        messages.value = "Can't remove from collections"
                    }
                    Logger.debug("removeFromCollections success")
                }
        }.launchIn(viewModelScope)
    }


    /**
     * Same pattern as removeFromCollections, with history texts.
     */
    fun removeFromHistory(entityBase: T) {
        removeFromHistoryUseCase.execute(ActionUseCase.ActionParams(entityBase))
            .onEach {
                if (it is Resource.Loading) onLoading(it)
                if (it is Resource.Error)  onError(it.exception)
                if (it is Resource.Success) {
                    if (it.data.action != ActionOn.ERROR) {
                        messages.value = "Removed ".plus(entityTitle(entityBase))
                            .plus(" from ")
                            .plus(sourceLabel(it.data.action))
                            .plus(" history")
                    } else {
                        messages.value = "Can't remove from history"
                    }
                    Logger.debug("removeFromHistory success")
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Same pattern as removeFromCollections, with watchlist texts.
     */
    fun removeFromWatchlist(entityBase: T) {
        removeFromWatchlistUseCase.execute(ActionUseCase.ActionParams(entityBase))
            .onEach {
                if (it is Resource.Loading) onLoading(it)
                if (it is Resource.Error)  onError(it.exception)
                if (it is Resource.Success) {
                    if (it.data.action != ActionOn.ERROR) {
                        messages.value = "Removed ".plus(entityTitle(entityBase))
                            .plus(" from ")
                            .plus(sourceLabel(it.data.action))
                            .plus(" watchlist")
                    } else {
                        messages.value = "Can't remove from watchlist"
                    }
                    Logger.debug("removeFromWatchlist success")
                }
            }
            .launchIn(viewModelScope)
    }

    companion object {
        /**
         * Maps where an action was applied to the label used in messages. The when has no else
         * branch, so every ActionOn value needs its own label here for this to compile. The shown
         * callers rule out ERROR before calling it.
         */
        fun sourceLabel(actionOn: ActionOn): String {
            return when (actionOn) {
                ActionOn.BOTH -> "Local & Trakt"
                ActionOn.TRAKT -> "Trakt"
                ActionOn.LOCAL -> "Local"
                ActionOn.ERROR -> "error!!"
            }
        }
    }
}
