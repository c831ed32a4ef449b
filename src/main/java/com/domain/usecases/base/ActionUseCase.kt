package com.domain.usecases.base

import com.core.domain.base.UseCase
import com.core.domain.base.UseCaseParams
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.persistence.entities.embeded.UserAction
import kotlinx.coroutines.flow.FlowCollector
import model.EntityItem
import resource.Resource

/**
 * A library action (watchlist, collection, history) on the local copy of an entity: the entity is
 * stored with its user action changed. An entity of no stored kind gives ERROR.
 */
abstract class ActionUseCase(private val database: MVDatabase) : UseCase<ActionUseCase.ActionResult>() {
    data class ActionParams(val entity: EntityItem) : UseCaseParams

    data class ActionResult(val action: ActionOn)

    abstract fun change(action: UserAction): UserAction

    override suspend fun run(collector: FlowCollector<Resource<ActionResult>>, params: UseCaseParams) {
        val action = when (val entity = (params as ActionParams).entity) {
            is MovieEntity -> database.movieDao().insert(entity.copy(trackInfo = change(entity.trackInfo))).let { ActionOn.LOCAL }
            is ShowEntity -> database.showDao().insert(entity.copy(userAction = change(entity.userAction))).let { ActionOn.LOCAL }
            is EpisodeEntity -> database.episodeDao().insert(entity.copy(userAction = change(entity.userAction))).let { ActionOn.LOCAL }
            else -> ActionOn.ERROR
        }
        collector.emit(Resource.Success(ActionResult(action)))
    }
}
