/*
 * Holds the SQL and binding code that the entity DAOs share. insertQuery builds an INSERT OR
 * REPLACE with `_id`, the DAO's own columns, then the 32 embedded columns of COLUMNS. bindEmbedded
 * fills those 32 columns by position, in the same order, so COLUMNS, SCHEMA and bindEmbedded must
 * change together. byIds, first, all and observe run queries and pass each row to a RowReader. The
 * readers rebuild Ids, GeneralInfo, Rating and UserAction by column name.
 */
package app.data.dao;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;

import com.domain.persistence.entities.embeded.GeneralInfo;
import com.domain.persistence.entities.embeded.Ids;
import com.domain.persistence.entities.embeded.Rating;
import com.domain.persistence.entities.embeded.UserAction;

import converters.DateConverter;
import converters.GenresConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * The columns of the embedded groups (Ids, GeneralInfo, Rating, UserAction) that MovieEntity,
 * ShowEntity, EpisodeEntity and UpNextEpisodeEntity share: their schema, binding and reading, as
 * MovieEntityCallable reads them.
 */
public final class EntityColumns {
  /**
   * releaseDate, plays, position and hidden are NOT NULL and are read with getLong or getInt
   * directly. The other columns may be NULL and come back as null through integer, real and text.
   * Dates are stored as TEXT through DateConverter.
   */
  public static final String SCHEMA = "`tmdbid` INTEGER, `imdbid` TEXT, `traktid` INTEGER, `tvdbid` INTEGER, "
      + "`title` TEXT, `originalTitle` TEXT, `overview` TEXT, `releaseDate` INTEGER NOT NULL, `poster` TEXT, "
      + "`backdrop` TEXT, `tagLine` TEXT, `logo` TEXT, `runtime` INTEGER, `genres` TEXT, `certification` TEXT, "
      + "`tmdbVotes` INTEGER, `imdbVotes` INTEGER, `traktVotes` INTEGER, `tvdbVotes` INTEGER, `userVotes` INTEGER, "
      + "`tmdbRating` REAL, `imdbRating` REAL, `traktRating` REAL, `tvdbRating` REAL, `userRating` REAL, "
      + "`collected_at` TEXT, `watched_at` TEXT, `watchlist_at` TEXT, `focus_at` TEXT, "
      + "`plays` INTEGER NOT NULL, `position` INTEGER NOT NULL, `hidden` INTEGER NOT NULL";

  /** The columns of EpisodeEntity and UpNextEpisodeEntity before the embedded ones. */
  public static final String EPISODE_SCHEMA =
      "`tmdbShowID` INTEGER, `tvdbShowID` INTEGER, `season` INTEGER NOT NULL, `number` INTEGER NOT NULL, ";

  /**
   * The trailing comma lets insertQuery put COLUMNS straight after these four names.
   */
  static final String EPISODE_COLUMNS = "`tmdbShowID`,`tvdbShowID`,`season`,`number`,";

  /**
   * There are 32 names here, matching the 32 values of bindEmbedded and the constant 32 in
   * insertQuery.
   */
  private static final String COLUMNS = "`tmdbid`,`imdbid`,`traktid`,`tvdbid`,`title`,`originalTitle`,`overview`,"
      + "`releaseDate`,`poster`,`backdrop`,`tagLine`,`logo`,`runtime`,`genres`,`certification`,`tmdbVotes`,"
      + "`imdbVotes`,`traktVotes`,`tvdbVotes`,`userVotes`,`tmdbRating`,`imdbRating`,`traktRating`,`tvdbRating`,"
      + "`userRating`,`collected_at`,`watched_at`,`watchlist_at`,`focus_at`,`plays`,`position`,`hidden`";

  /**
   * The class has only static helpers and is never instantiated.
   */
  private EntityColumns() {
  }

  /** Reads one row of a cursor. */
  interface RowReader<T> {
    /**
     * The cursor is already on a row when read is called: first moves it with moveToFirst and all
     * with moveToNext.
     */
    T read(Cursor cursor);
  }

  /** Insert-or-replace into table: `_id` (0 -> new row id), the own columns, then the embedded ones. */
  static String insertQuery(final String table, final String ownColumns) {
    // The isEmpty check is needed because "".split(",") has length 1. Java's split drops the
    // trailing empty piece, so EPISODE_COLUMNS counts as 4.
    final int own = ownColumns.isEmpty() ? 0 : ownColumns.split(",").length;
    // For episodes this gives 1 + 4 + 32 = 37 placeholders. For movies it gives 1 + 32 = 33.
    // nullif binds an id of 0 as NULL, and that is how id 0 makes a new row.
    return "INSERT OR REPLACE INTO `" + table + "` (`_id`," + ownColumns + COLUMNS + ") VALUES (nullif(?, 0),"
        + TextUtils.join(",", Collections.nCopies(own + 32, "?")) + ")";
  }

  /** Binds values from index first on: null, text, real, boolean (1/0) or integer. */
  static void bindAll(final SupportSQLiteProgram stmt, int first, final Object... values) {
    // The index advances for every value, nulls included, so each value stays at its own
    // placeholder.
    for (final Object value : values) {
      final int i = first++;
      if (value == null) {
        stmt.bindNull(i);
      } else if (value instanceof String) {
        stmt.bindString(i, (String) value);
      } else if (value instanceof Double) {
        stmt.bindDouble(i, (Double) value);
      } else if (value instanceof Boolean) {
        stmt.bindLong(i, (Boolean) value ? 1 : 0);
      } else {
        // Integer and Long both end up here. A value that is not a Number, such as a Date, throws
        // ClassCastException, so such values must be converted to text first.
        stmt.bindLong(i, ((Number) value).longValue());
      }
    }
  }

  /** Binds the embedded columns from index first on, in the order of SCHEMA. */
  static void bindEmbedded(final SupportSQLiteProgram stmt, final int first, final DateConverter dates,
      final Ids ids, final GeneralInfo info, final Rating rating, final UserAction action) {
    // Genres become one string through GenresConverter, and the four dates become text through
    // DateConverter, to match their TEXT columns.
    bindAll(stmt, first, ids.getTmdbid(), ids.getImdbid(), ids.getTraktid(), ids.getTvdbid(),
        info.getTitle(), info.getOriginalTitle(), info.getOverview(), info.getReleaseDate(), info.getPoster(),
        info.getBackdrop(), info.getTagLine(), info.getLogo(), info.getRuntime(), GenresConverter.genresToString(info.getGenres()),
        info.getCertification(), rating.getTmdbVotes(), rating.getImdbVotes(), rating.getTraktVotes(),
        rating.getTvdbVotes(), rating.getUserVotes(), rating.getTmdbRating(), rating.getImdbRating(),
        rating.getTraktRating(), rating.getTvdbRating(), rating.getUserRating(),
        dates.dateToString(action.getCollected_at()), dates.dateToString(action.getWatched_at()),
        dates.dateToString(action.getWatchlist_at()), dates.dateToString(action.getFocus_at()),
        action.getPlays(), action.getPosition(), action.getHidden());
  }

  /** Runs an insert adapter in its own transaction and returns the row id. */
  static <T> long insert(final RoomDatabase db, final EntityInsertionAdapter<T> adapter, final T entity) {
    // This is Room's check that a blocking call is not made inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      final long id = adapter.insertAndReturnId(entity);
      db.setTransactionSuccessful();
      return id;
    } finally {
      // If insertAndReturnId throws, setTransactionSuccessful is never reached, so endTransaction
      // rolls the insert back.
      db.endTransaction();
    }
  }

  /** The first row of table that has any of the ids. */
  static RoomSQLiteQuery byIds(final String table, final Ids ids) {
    // In SQL, = NULL is never true, so a null id matches nothing. Without ORDER BY, LIMIT 1 keeps
    // whichever matching row SQLite returns first.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM `" + table
        + "` WHERE `tmdbid` = ? OR `imdbid` = ? OR `traktid` = ? OR `tvdbid` = ? LIMIT 1", 4);
    bindAll(statement, 1, ids.getTmdbid(), ids.getImdbid(), ids.getTraktid(), ids.getTvdbid());
    return statement;
  }

  /** Reads the query's first row, or null without one; closes the cursor, not the statement. */
  static <T> T first(final RoomDatabase db, final RoomSQLiteQuery statement, final RowReader<T> reader) {
    // The query runs without copying the cursor and without a cancellation signal.
    final Cursor cursor = DBUtil.query(db, statement, false, null);
    try {
      // An empty result returns null instead of calling the reader.
      return cursor.moveToFirst() ? reader.read(cursor) : null;
    } finally {
      // The statement is not released here because observe runs the same statement again on each
      // change. findEpisode releases its statement itself.
      cursor.close();
    }
  }

  /** Reads every row of the query; closes the cursor and releases the statement. */
  static <T> List<T> all(final RoomDatabase db, final RoomSQLiteQuery statement, final RowReader<T> reader) {
    final Cursor cursor = DBUtil.query(db, statement, false, null);
    try {
      final List<T> rows = new ArrayList<>();
      while (cursor.moveToNext()) {
        rows.add(reader.read(cursor));
      }
      return rows;
    } finally {
      cursor.close();
      // The statement is released here, so it must not be used after this call.
      statement.release();
    }
  }

  /** Room's flow of the query's first row, read again on every change of table. */
  static <T> Flow<T> observe(final RoomDatabase db, final String table, final RoomSQLiteQuery statement,
      final RowReader<T> reader) {
    // The callable runs again each time a write to table invalidates the flow.
    return CoroutinesRoom.createFlow(db, false, new String[] {table}, new Callable<T>() {
      @Override
      public T call() {
        // Every emission reuses the same statement and its bindings, so the statement stays
        // acquired for the whole life of the flow.
        return first(db, statement, reader);
      }

      @Override
      protected void finalize() {
        // The statement is released only when the callable is garbage-collected, because the flow
        // can query again at any time before that.
        statement.release();
      }
    });
  }

  /**
   * All the readers look columns up by name, so every query they read must select these columns,
   * as SELECT * and `e`.* do.
   */
  static Ids ids(final Cursor c) {
    return new Ids(integer(c, "tmdbid"), text(c, "imdbid"), integer(c, "traktid"), integer(c, "tvdbid"));
  }

  static GeneralInfo generalInfo(final Cursor c) {
    // releaseDate is NOT NULL, so it is read with getLong without a null check.
    return new GeneralInfo(text(c, "title"), text(c, "originalTitle"), text(c, "overview"),
        c.getLong(CursorUtil.getColumnIndexOrThrow(c, "releaseDate")), text(c, "poster"), text(c, "backdrop"), text(c, "tagLine"),
        text(c, "logo"), integer(c, "runtime"), GenresConverter.stringToGenres(text(c, "genres")), text(c, "certification"));
  }

  static Rating rating(final Cursor c) {
    return new Rating(integer(c, "tmdbVotes"), integer(c, "imdbVotes"), integer(c, "traktVotes"),
        integer(c, "tvdbVotes"), integer(c, "userVotes"), real(c, "tmdbRating"), real(c, "imdbRating"),
        real(c, "traktRating"), real(c, "tvdbRating"), real(c, "userRating"));
  }

  static UserAction userAction(final Cursor c, final DateConverter dates) {
    return new UserAction(dates.stringToDate(text(c, "collected_at")), dates.stringToDate(text(c, "watched_at")),
        dates.stringToDate(text(c, "watchlist_at")), dates.stringToDate(text(c, "focus_at")),
        c.getInt(CursorUtil.getColumnIndexOrThrow(c, "plays")), c.getLong(CursorUtil.getColumnIndexOrThrow(c, "position")), c.getInt(CursorUtil.getColumnIndexOrThrow(c, "hidden")) != 0);
  }

  static Integer integer(final Cursor c, final String column) {
    final int i = CursorUtil.getColumnIndexOrThrow(c, column);
    // isNull is checked first so that a NULL column becomes null instead of a number.
    return c.isNull(i) ? null : c.getInt(i);
  }

  static Double real(final Cursor c, final String column) {
    final int i = CursorUtil.getColumnIndexOrThrow(c, column);
    return c.isNull(i) ? null : c.getDouble(i);
  }

  static String text(final Cursor c, final String column) {
    final int i = CursorUtil.getColumnIndexOrThrow(c, column);
    return c.isNull(i) ? null : c.getString(i);
  }
}
