package com.domain.usecases

import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.EpisodeEntity

/** Finds stored episodes of a show. */
class CalendarRepository(private val mvDatabase: MVDatabase) {
    /** The episode of the show (TMDB id) at season and number; watchStatus, when given, asks for watched (true) or not. */
    fun findEpisode(showId: Int, season: Int, episode: Int, watchStatus: Boolean?): EpisodeEntity? =
        mvDatabase.episodeDao().findEpisode(showId, season, episode, watchStatus)
}
