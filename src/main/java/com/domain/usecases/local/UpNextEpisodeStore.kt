/*
 * Replaces a show's up-next entry in the local database with the calendar repository's copy of the
 * given episode. The new entry's focus_at is set to the current time. Only the DAO and the
 * calendar repository are used by addUpNext.
 */
package com.domain.usecases.local

import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.UpNextEpisodeEntity
import com.domain.usecases.CalendarRepository
import com.domain.usecases.EpisodeRepository
import com.domain.usecases.ShowRepository
import time.TimeProvider
import utils.DateUtils

class UpNextEpisodeStore(
        private val mvDatabase: MVDatabase,
        episodeRepository: EpisodeRepository,
        private val showRepository: ShowRepository,
        calendarRepository: CalendarRepository,
        timeProvider: TimeProvider
) {
    private val repository: CalendarRepository

    init {
        this.repository = calendarRepository
    }

    /**
     * The show's existing up-next rows are deleted first, matched by both show ids. Even when the
     * method returns early, the show is left without an up-next entry.
     */
    fun addUpNext(entity: EpisodeEntity) {
        mvDatabase.upNextDao()
                .deleteForShow(entity.tmdbShowID, entity.tvdbShowID)

        val tmdbShowId = entity.tmdbShowID ?: return

        // The lookup uses the TMDB show id, season and episode number, with watchStatus passed as
        // null. If no episode is found, nothing is inserted.
        val episode = repository
                .findEpisode(tmdbShowId,
                        season = entity.season,
                        episode = entity.number, watchStatus = null)
                ?: return

        val upNextEpisodeEntity = UpNextEpisodeEntity.fromEpisodeEntity(episode)
        // The timestamp comes from DateUtils.now() and is set on the entity before it is inserted.
        upNextEpisodeEntity.userAction.focus_at = DateUtils.now()
        mvDatabase.upNextDao().insert(upNextEpisodeEntity)
    }
}
