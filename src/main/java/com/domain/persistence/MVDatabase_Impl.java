/*
 * Defines and opens the version-1 SQLite schema of five tables, and hands out one DAO of each kind
 * for this database. createOpenHelper wires a RoomOpenHelper delegate into the configured helper
 * factory, which later calls back to create, drop or open the tables. On each open the connection
 * is recorded and invalidation tracking starts before user callbacks run. TABLES is shared by
 * dropping, clearing and the invalidation tracker, so a table added to the schema has to be added
 * there as well. DAOs are built lazily, at most once per database instance.
 */
package com.domain.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.EntityColumns;
import app.data.dao.EpisodeDao;
import app.data.dao.EpisodeDaoImpl;
import app.data.dao.JobDao;
import app.data.dao.JobDaoImpl;
import app.data.dao.MovieDao;
import app.data.dao.MovieDaoImpl;
import app.data.dao.ShowDao;
import app.data.dao.ShowDaoImpl;
import app.data.dao.UpNextDao;
import app.data.dao.UpNextDaoImpl;

import java.util.HashMap;

/** MVDatabase as Room's compiler would generate it: the schema (version 1) and the DAOs. */
public final class MVDatabase_Impl extends MVDatabase {
  private static final String[] TABLES = {"JobEntity", "MovieEntity", "ShowEntity", "EpisodeEntity", "UpNextEpisodeEntity"};

  /**
   * Ends in a comma and a space, so the column list concatenated after it continues the same
   * CREATE TABLE definition. The AUTOINCREMENT key never reuses a deleted row's id.
   */
  private static final String ROW_ID = "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ";

  private volatile JobDao _jobDao;

  private volatile MovieDao _movieDao;

  private volatile ShowDao _showDao;

  private volatile EpisodeDao _episodeDao;

  private volatile UpNextDao _upNextDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // RoomOpenHelper compares the version passed here and the identity hash string with what an
    // existing database file records. On a mismatch it migrates, or drops and recreates through
    // the methods below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `JobEntity` (`job_action_id` TEXT, `job_source` TEXT, "
            + "`job_created_at` INTEGER NOT NULL, `job_entity_id` INTEGER NOT NULL, `job_entity_type` TEXT, "
            + "PRIMARY KEY(`job_entity_id`, `job_entity_type`, `job_source`, `job_action_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `MovieEntity` (" + ROW_ID + EntityColumns.SCHEMA + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ShowEntity` (" + ROW_ID + EntityColumns.SCHEMA + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS `EpisodeEntity` (" + ROW_ID + EntityColumns.EPISODE_SCHEMA + EntityColumns.SCHEMA + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS `UpNextEpisodeEntity` (" + ROW_ID + EntityColumns.EPISODE_SCHEMA + EntityColumns.SCHEMA + ")");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        for (final String table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (final RoomDatabase.Callback callback : mCallbacks) {
            callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // Stored before the tracker is set up and before user callbacks run, so both already see
        // the open connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (final RoomDatabase.Callback callback : mCallbacks) {
            callback.onOpen(db);
          }
        }
      }
    }, "a7f3c2d94b1e4e0c8d6b5a3f2e1d0c9b");
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The shadow-table and view maps are empty, so only the names in TABLES are observed.
    return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
    // All five deletes share one transaction, so a failure leaves every table as it was. DELETE
    // keeps the tables and their AUTOINCREMENT counters, so new ids continue after the last one
    // used.
    try {
      super.beginTransaction();
      for (final String table : TABLES) {
        db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public JobDao jobDao() {
    // Double-checked locking on a volatile field. The second check inside the lock stops two
    // threads that both saw null from building two DAOs. The same pattern repeats for each getter
    // below.
    if (_jobDao == null) {
      synchronized (this) {
        if (_jobDao == null) {
          _jobDao = new JobDaoImpl(this);
        }
      }
    }
    return _jobDao;
  }

  @Override
  public MovieDao movieDao() {
    if (_movieDao == null) {
      synchronized (this) {
        if (_movieDao == null) {
          _movieDao = new MovieDaoImpl(this);
        }
      }
    }
    return _movieDao;
  }

  @Override
  public ShowDao showDao() {
    if (_showDao == null) {
      synchronized (this) {
        if (_showDao == null) {
          _showDao = new ShowDaoImpl(this);
        }
      }
    }
    return _showDao;
  }

  @Override
  public EpisodeDao episodeDao() {
    if (_episodeDao == null) {
      synchronized (this) {
        if (_episodeDao == null) {
          _episodeDao = new EpisodeDaoImpl(this);
        }
      }
    }
    return _episodeDao;
  }

  @Override
  public UpNextDao upNextDao() {
    if (_upNextDao == null) {
      synchronized (this) {
        if (_upNextDao == null) {
          _upNextDao = new UpNextDaoImpl(this);
        }
      }
    }
    return _upNextDao;
  }
}
