package com.domain.persistence

import androidx.room.RoomDatabase
import app.data.dao.EpisodeDao
import app.data.dao.JobDao
import app.data.dao.MovieDao
import app.data.dao.ShowDao
import app.data.dao.UpNextDao

/** The app's Room database; Room finds its implementation, MVDatabase_Impl, by name. */
abstract class MVDatabase : RoomDatabase() {
    abstract fun jobDao(): JobDao
    abstract fun movieDao(): MovieDao
    abstract fun showDao(): ShowDao
    abstract fun episodeDao(): EpisodeDao
    abstract fun upNextDao(): UpNextDao
}
