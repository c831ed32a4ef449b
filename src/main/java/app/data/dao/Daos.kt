package app.data.dao

import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.JobEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.persistence.entities.UpNextEpisodeEntity
import com.domain.persistence.entities.embeded.Ids
import kotlinx.coroutines.flow.Flow

/*
 * The DAOs of MVDatabase. observeByIds matches a row by any of the given ids (a null id matches
 * nothing) and emits it again on every change of its table; with no such row it emits null, as
 * Room's generated flows do. insert replaces a row of the same id; id 0 makes a new row.
 */

interface JobDao {
    fun insertJob(job: JobEntity): Long
    fun deleteJob(job: JobEntity): Int
    fun findJobsBySource(source: JobEntity.JobSource?): List<JobEntity>
}

interface MovieDao {
    fun insert(movie: MovieEntity): Long
    fun observeByIds(ids: Ids): Flow<MovieEntity>
}

interface ShowDao {
    fun insert(show: ShowEntity): Long
    fun observeByIds(ids: Ids): Flow<ShowEntity>
}

interface EpisodeDao {
    fun insert(episode: EpisodeEntity): Long
    fun observeByIds(ids: Ids): Flow<EpisodeEntity>
    fun findEpisode(tmdbShowId: Int, season: Int, number: Int, watched: Boolean?): EpisodeEntity?
    /** The episodes of the up-next entries, the most recently focused first. */
    fun upNext(limit: Int, offset: Int): List<EpisodeEntity>
    fun showEpisodes(tmdbShowId: Int): List<EpisodeEntity>
}

interface UpNextDao {
    fun insert(entity: UpNextEpisodeEntity): Long
    fun deleteForShow(tmdbShowId: Int?, tvdbShowId: Int?)
}
