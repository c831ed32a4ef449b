/*
 * Tests the Room DAOs and two users of the database, the local entity flows and the up-next store,
 * all taken from the App component. Every test body runs in io(): on Dispatchers.IO, so blocking
 * DAO calls stay off the main thread, and under a 30-second timeout, so a flow that never emits
 * fails the test instead of hanging it. Tests write rows, read them back through the same
 * component and compare whole entities.
 */
package com.domain.persistence

import cloud.talrolor.sstream.App
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.JobEntity
import com.domain.persistence.entities.JobEntity.JobAction.COLLECTION_ADD
import com.domain.persistence.entities.JobEntity.JobAction.WATCHED_SET
import com.domain.persistence.entities.JobEntity.JobAction.WATCHLIST_ADD
import com.domain.persistence.entities.JobEntity.JobSource.LOCAL
import com.domain.persistence.entities.JobEntity.JobSource.TRAKT
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.persistence.entities.UpNextEpisodeEntity
import com.domain.persistence.entities.embeded.GeneralInfo
import com.domain.persistence.entities.embeded.Ids
import com.domain.persistence.entities.embeded.Rating
import com.domain.persistence.entities.embeded.UserAction
import com.domain.usecases.local.LocalEntityFlows
import converters.DateConverter
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import media.MediaType
import model.EntityItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Room database and its users, through the app's component (off the main thread, as the app calls them). */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private val component = (RuntimeEnvironment.getApplication() as App).component
    private val db = component.database

    private fun io(block: suspend CoroutineScope.() -> Unit) = runBlocking(Dispatchers.IO) { withTimeout(30_000, block) }

    @Test
    fun jobDao() = io {
        val dao = db.jobDao()
        val watchlist = JobEntity(WATCHLIST_ADD, TRAKT, 1_000, 42, "movie")
        val watched = JobEntity(WATCHED_SET, TRAKT, 3_000, 44, null)
        // On an empty table insert returns row ids 1, 2 and 3 in insertion order.
        assertEquals(listOf(1L, 2L, 3L), listOf(watchlist, JobEntity(COLLECTION_ADD, LOCAL, 2_000, 43, "show"), watched).map(dao::insertJob))
        // Only the two TRAKT jobs come back, in insertion order and equal to the values inserted.
        assertEquals(listOf(watchlist, watched), dao.findJobsBySource(TRAKT))
        // deleteJob returns the number of rows removed: 1, then 0 once that row is gone.
        assertEquals(1, dao.deleteJob(watchlist))
        assertEquals(0, dao.deleteJob(watchlist))
        assertEquals(1, dao.deleteJob(watched))
        // A raw row whose action text matches no JobAction constant makes the next source query
        // throw while converting it.
        db.openHelper.writableDatabase.execSQL(
            "INSERT INTO JobEntity (job_action_id, job_source, job_created_at, job_entity_id) VALUES (?, ?, 5, 45)", arrayOf("RENAMED", "TRAKT"))
        assertThrows(IllegalArgumentException::class.java) { dao.findJobsBySource(TRAKT) }
    }

    @Test
    fun movieEntityCallable() = io {
        // Fills every embedded field, including a null date, a genre list and several ratings, so
        // the round trip covers the column conversions.
        val movie = MovieEntity(0, Ids(603, "tt0133093", 481, 169),
            GeneralInfo("The Matrix", "Matrix", "A hacker learns.", 922_838_400_000, "/p.jpg", "/b.jpg", "Free your mind", "/l.png", 136, listOf("Action", "Science Fiction"), "R"),
            Rating(1, 2, 3, 4, 5, 7.5, 8.7, 8.1, 9.25, 10.0),
            UserAction(Date(1_000), Date(2_000), null, Date(1_700_000_000_123), 3, 1_234, true))
        val id = db.movieDao().insert(movie)
        // The generated id is copied into the expected entity; a lookup holding only the imdb id
        // finds it.
        assertEquals(movie.copy(id = id), db.movieDao().observeByIds(Ids(imdbid = "tt0133093")).first())
        // A tmdb id that matches no row emits null rather than no value.
        assertNull(db.movieDao().observeByIds(Ids(tmdbid = 1)).first())
    }

    @Test
    fun localEntityFlowsObserve() = io {
        val ids = Ids(tmdbid = 7)
        // One factory per media type, all with tmdb id 7 and row id 1, so each type is observed
        // through the same ids.
        val entities: Map<MediaType, (String) -> EntityItem> = mapOf(
            MediaType.MOVIE to { MovieEntity(1, ids, GeneralInfo(title = it)) },
            MediaType.SHOWS to { ShowEntity(1, ids, GeneralInfo(title = it)) },
            MediaType.SHOWS_EPISODES to { EpisodeEntity(1, ids, 70, null, 1, 2, GeneralInfo(title = it)) })
        // Sends each entity to the DAO for its type.
        fun store(e: EntityItem) = when (e) {
            is MovieEntity -> db.movieDao().insert(e)
            is ShowEntity -> db.showDao().insert(e)
            else -> db.episodeDao().insert(e as EpisodeEntity)
        }
        for ((type, entity) in entities) {
            store(entity("stored"))
            // When the stored value is seen the flow writes a changed one, and take(2) waits for
            // that update to arrive; distinctUntilChanged drops repeated equal emissions in
            // between.
            val seen = component.localEntityFlows.observe(LocalEntityFlows.Params(ids, type)).distinctUntilChanged()
                .onEach { if (it == entity("stored")) store(entity("changed")) }.take(2).toList()
            assertEquals(listOf(entity("stored"), entity("changed")), seen)
        }
    }

    @Test
    fun upNextEpisodeStore() = io {
        val store = component.upNextEpisodeStore
        val episode = EpisodeEntity(0, Ids(501), 50, 60, 2, 3, GeneralInfo(title = "Stored"))
        db.episodeDao().insert(episode)
        // Reads the up-next rows for show id 60 as season, number, title and the focus_at text.
        fun entries() = db.query("SELECT season, number, title, focus_at FROM UpNextEpisodeEntity WHERE tvdbShowID = ?", arrayOf(60)).use { c ->
            generateSequence { if (c.moveToNext()) listOf(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3)) else null }.toList()
        }
        // An older entry at season 1, episode 1 built from the same episode.
        fun oldEntry() = db.upNextDao().insert(UpNextEpisodeEntity.fromEpisodeEntity(episode.copy(season = 1, number = 1)))

        oldEntry()
        val before = Date()
        // The entry gets season 2, episode 3 and the title stored in the database, not the one
        // passed in.
        store.addUpNext(episode.copy(generalInfo = GeneralInfo(title = "Given")))
        val (entry) = entries()
        assertEquals(listOf(2, 3, "Stored"), entry.take(3))
        // focus_at is stored as text; parsed back, it must lie between the moment before the call
        // and now.
        val focus = DateConverter().stringToDate(entry[3] as String)!!
        assertTrue(!focus.before(before) && !focus.after(Date()))

        // Without a tmdbShowID, addUpNext leaves no entry for the show.
        store.addUpNext(episode.copy(tmdbShowID = null))
        assertEquals(emptyList<Any>(), entries())
        oldEntry()
        // Episode number 9 was never stored, so the re-added older entry is removed and nothing
        // replaces it.
        store.addUpNext(episode.copy(number = 9))
        assertEquals(emptyList<Any>(), entries())
    }
}
