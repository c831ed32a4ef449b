/*
 * Each action here only says how a UserAction changes. ActionUseCase.run then stores the entity
 * with that change. Adding sets a date to now, removing sets it to null, and history also counts
 * plays.
 */
package com.domain.usecases

import com.core.domain.base.UseCaseParams
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.embeded.UserAction
import com.domain.usecases.base.ActionUseCase
import com.domain.usecases.local.UpNextEpisodeStore
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import java.util.Date

/**
 * Date() is taken when change runs, so the stamp is the moment of the action.
 */
class AddToWatchlistUseCase(database: MVDatabase) : ActionUseCase(database) {
    override fun change(action: UserAction) = action.copy(watchlist_at = Date())
}

class RemoveFromWatchlistUseCase(database: MVDatabase) : ActionUseCase(database) {
    override fun change(action: UserAction) = action.copy(watchlist_at = null)
}

class AddToCollectionsUseCase(database: MVDatabase) : ActionUseCase(database) {
    override fun change(action: UserAction) = action.copy(collected_at = Date())
}

class RemoveFromCollectionsUseCase(database: MVDatabase) : ActionUseCase(database) {
    override fun change(action: UserAction) = action.copy(collected_at = null)
}

/** Watched now: one more play. A watched episode's show moves on to its next episode. */
class AddToHistoryUseCase(database: MVDatabase, private val upNext: UpNextEpisodeStore) : ActionUseCase(database) {
    /**
     * Example: plays 2 becomes 3, with watched_at set to now.
     */
    override fun change(action: UserAction) = action.copy(watched_at = Date(), plays = action.plays + 1)

    override suspend fun run(collector: FlowCollector<Resource<ActionResult>>, params: UseCaseParams) {
        // The entity is stored first. Only after that is the next number in the same season
        // queued, so S2E5 queues S2E6. Non-episodes skip this step.
        super.run(collector, params)
        ((params as ActionParams).entity as? EpisodeEntity)?.let { upNext.addUpNext(it.copy(number = it.number + 1)) }
    }
}

class RemoveFromHistoryUseCase(database: MVDatabase) : ActionUseCase(database) {
    /**
     * Resets plays to 0 outright rather than counting down.
     */
    override fun change(action: UserAction) = action.copy(watched_at = null, plays = 0)
}

/* Taken by the detail view models; no member of them is used. */
class GetEntityDetailsUseCase

class ShowItemBinding
