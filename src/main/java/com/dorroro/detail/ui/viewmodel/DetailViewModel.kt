/*
 * DetailViewModel builds every use case BaseDetailViewModel needs from the AppComponent's
 * database, TMDB client and stores, and passes the saved-state handle on. On top of that it
 * supplies only the entity lookup and a query for a show's library episodes. The file also holds
 * comparators for cast and crew, and entityTitle, which the detail screens use for labels.
 */
package com.dorroro.detail.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.liveData
import cloud.talrolor.sstream.AppComponent
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.usecases.AddToCollectionsUseCase
import com.domain.usecases.AddToHistoryUseCase
import com.domain.usecases.AddToWatchlistUseCase
import com.domain.usecases.GetCreditsUseCase
import com.domain.usecases.GetEntityDetailsUseCase
import com.domain.usecases.GetLogoUseCase
import com.domain.usecases.RemoveFromCollectionsUseCase
import com.domain.usecases.RemoveFromHistoryUseCase
import com.domain.usecases.RemoveFromWatchlistUseCase
import com.domain.usecases.ShowItemBinding
import com.uwetrottmann.tmdb2.entities.CastMember
import com.uwetrottmann.tmdb2.entities.CrewMember
import kotlinx.coroutines.Dispatchers
import model.EntityItem
import recommendations.GetRecommendationsUseCase

/** The detail screens' view model: the entity handed over as argument "entity", else looked up from the ids. */
class DetailViewModel(private val c: AppComponent, handle: SavedStateHandle) : BaseDetailViewModel<EntityItem>(
    c.context, c.showRepository, c.localEntityFlows, ShowItemBinding(), GetEntityDetailsUseCase(),
    GetCreditsUseCase(c.tmdb), GetRecommendationsUseCase(c.tmdb),
    AddToHistoryUseCase(c.database, c.upNextEpisodeStore), AddToWatchlistUseCase(c.database), AddToCollectionsUseCase(c.database),
    RemoveFromCollectionsUseCase(c.database), RemoveFromWatchlistUseCase(c.database), RemoveFromHistoryUseCase(c.database),
    c.ratingUseCase, GetLogoUseCase(c.tmdb), handle
) {
    /**
     * The handle holds the fragment's arguments, so this returns whatever open() or a navigate
     * call stored under "entity". It is null when no entity was passed.
     */
    override fun resolveEntity(): EntityItem? = stateHandle["entity"]

    /** The show's episodes stored in the library. */
    fun episodes(tmdbShowId: Int) = liveData(Dispatchers.IO) { emit(c.database.episodeDao().showEpisodes(tmdbShowId)) }
}

/** Cast in billing order. */
class CastComparator : Comparator<CastMember> {
    /**
     * compareValues puts a null order before any number. With orders 2 and 0, the member with 0
     * comes first.
     */
    override fun compare(a: CastMember, b: CastMember) = compareValues(a.order, b.order)
}

/** Crew by department, then by name. */
class CrewComparator : Comparator<CrewMember> {
    /**
     * Members are sorted by department first, and names only break ties within the same
     * department. A null department sorts first.
     */
    override fun compare(a: CrewMember, b: CrewMember) =
        compareValuesBy(a, b, { it.department }, { it.name })
}

/** The entity's own title ("" when it has none). */
fun entityTitle(entity: EntityItem): String = when (entity) {
    is MovieEntity -> entity.generalInfo.title
    is ShowEntity -> entity.generalInfo.title
    is EpisodeEntity -> entity.generalInfo.title
    else -> null
} ?: ""
