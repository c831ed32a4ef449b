/*
 * Runs a prepared movie query and turns its first row into a MovieEntity, or returns null when
 * there is no row. The owning DAO supplies the database and the date converter, and the statement
 * arrives with its arguments already bound. Each column index is found by name first. The row is
 * then split into the ids, general info, rating and tracking parts that the entity is built from.
 * The cursor is closed on every call, but the statement is released only in finalize, so the same
 * callable can run its query more than once.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.domain.persistence.entities.MovieEntity;
import com.domain.persistence.entities.embeded.GeneralInfo;
import com.domain.persistence.entities.embeded.Ids;
import com.domain.persistence.entities.embeded.Rating;
import com.domain.persistence.entities.embeded.UserAction;

import converters.DateConverter;
import converters.GenresConverter;

import java.util.concurrent.Callable;

public final class MovieEntityCallable implements Callable<MovieEntity> {
        /**
         * Supplies the database and the date converter, which are read from it at the start of
         * each call.
         */
        public final MovieDaoImpl dao;
        /**
         * Already carries its bind arguments. This class never rebinds it, so each call reruns the
         * same query with the same values.
         */
        public final RoomSQLiteQuery statement;


        /**
         * From here on, the statement is released by finalize and not by call.
         */
        public MovieEntityCallable(MovieDaoImpl dao, final RoomSQLiteQuery statement) {
                this.dao = dao;
                this.statement = statement;
        }

        /**
         * The statement goes back to Room's pool only when this object is finalized, which is why
         * call leaves it open.
         */
        @Override
        public final void finalize() {
                this.statement.release();
        }

        /**
         * Returns null when the query yields no rows. When it yields several, only the first is
         * mapped and the rest are ignored.
         */
        @Override
        public MovieEntity call() {
                final RoomDatabase db = this.dao.db;
                // Fetched once per call and used for all four tracking dates.
                final DateConverter dateConverter = this.dao.dateConverter;
                MovieEntity movieEntity = null;
                // The false argument tells Room not to copy the cursor, and the null means there
                // is no cancellation signal.
                final Cursor query = DBUtil.query(db, this.statement, false, null);
                try {
                        // All 33 indices are resolved up front, even when there turns out to be no
                        // row. A query that omits any of these columns therefore throws before a
                        // single value is read.
                        final int columnIndexOrThrow_id = CursorUtil.getColumnIndexOrThrow(query, "_id");
                        final int columnIndexOrThrow_ids_tmdbid = CursorUtil.getColumnIndexOrThrow(query, "tmdbid");
                        final int columnIndexOrThrow_ids_imdbid = CursorUtil.getColumnIndexOrThrow(query, "imdbid");
                        final int columnIndexOrThrow_ids_traktid = CursorUtil.getColumnIndexOrThrow(query, "traktid");
                        final int columnIndexOrThrow_ids_tvdbid = CursorUtil.getColumnIndexOrThrow(query, "tvdbid");
                        final int columnIndexOrThrow_generalInfo_title = CursorUtil.getColumnIndexOrThrow(query, "title");
                        final int columnIndexOrThrow_generalInfo_originalTitle = CursorUtil.getColumnIndexOrThrow(query, "originalTitle");
                        final int columnIndexOrThrow_generalInfo_overview = CursorUtil.getColumnIndexOrThrow(query, "overview");
                        final int columnIndexOrThrow_generalInfo_releaseDate = CursorUtil.getColumnIndexOrThrow(query, "releaseDate");
                        final int columnIndexOrThrow_generalInfo_poster = CursorUtil.getColumnIndexOrThrow(query, "poster");
                        final int columnIndexOrThrow_generalInfo_backdrop = CursorUtil.getColumnIndexOrThrow(query, "backdrop");
                        final int columnIndexOrThrow_generalInfo_tagLine = CursorUtil.getColumnIndexOrThrow(query, "tagLine");
                        final int columnIndexOrThrow_generalInfo_logo = CursorUtil.getColumnIndexOrThrow(query, "logo");
                        final int columnIndexOrThrow_generalInfo_runtime = CursorUtil.getColumnIndexOrThrow(query, "runtime");
                        final int columnIndexOrThrow_generalInfo_genres = CursorUtil.getColumnIndexOrThrow(query, "genres");
                        final int columnIndexOrThrow_generalInfo_certification = CursorUtil.getColumnIndexOrThrow(query, "certification");
                        final int columnIndexOrThrow_rating_tmdbVotes = CursorUtil.getColumnIndexOrThrow(query, "tmdbVotes");
                        final int columnIndexOrThrow_rating_imdbVotes = CursorUtil.getColumnIndexOrThrow(query, "imdbVotes");
                        final int columnIndexOrThrow_rating_traktVotes = CursorUtil.getColumnIndexOrThrow(query, "traktVotes");
                        final int columnIndexOrThrow_rating_tvdbVotes = CursorUtil.getColumnIndexOrThrow(query, "tvdbVotes");
                        final int columnIndexOrThrow_rating_userVotes = CursorUtil.getColumnIndexOrThrow(query, "userVotes");
                        final int columnIndexOrThrow_rating_tmdbRating = CursorUtil.getColumnIndexOrThrow(query, "tmdbRating");
                        final int columnIndexOrThrow_rating_imdbRating = CursorUtil.getColumnIndexOrThrow(query, "imdbRating");
                        final int columnIndexOrThrow_rating_traktRating = CursorUtil.getColumnIndexOrThrow(query, "traktRating");
                        final int columnIndexOrThrow_rating_tvdbRating = CursorUtil.getColumnIndexOrThrow(query, "tvdbRating");
                        final int columnIndexOrThrow_rating_userRating = CursorUtil.getColumnIndexOrThrow(query, "userRating");
                        final int columnIndexOrThrow_trackInfo_collected_at = CursorUtil.getColumnIndexOrThrow(query, "collected_at");
                        final int columnIndexOrThrow_trackInfo_watched_at = CursorUtil.getColumnIndexOrThrow(query, "watched_at");
                        final int columnIndexOrThrow_trackInfo_watchlist_at = CursorUtil.getColumnIndexOrThrow(query, "watchlist_at");
                        final int columnIndexOrThrow_trackInfo_focus_at = CursorUtil.getColumnIndexOrThrow(query, "focus_at");
                        final int columnIndexOrThrow_trackInfo_plays = CursorUtil.getColumnIndexOrThrow(query, "plays");
                        final int columnIndexOrThrow_trackInfo_position = CursorUtil.getColumnIndexOrThrow(query, "position");
                        final int columnIndexOrThrow_trackInfo_hidden = CursorUtil.getColumnIndexOrThrow(query, "hidden");
                        // moveToFirst returns false on an empty cursor, which leaves movieEntity
                        // null.
                        if (query.moveToFirst()) {
                                // The primary key is read with no null check.
                                final long id = query.getLong(columnIndexOrThrow_id);
                                // Ids is filled through setters. Each numeric id stays null when
                                // its column is NULL, so a missing id is kept apart from a stored
                                // number.
                                final Ids ids = new Ids();
                                Integer tmdbid;
                                if (query.isNull(columnIndexOrThrow_ids_tmdbid)) {
                                        tmdbid = null;
                                } else {
                                        tmdbid = query.getInt(columnIndexOrThrow_ids_tmdbid);
                                }
                                ids.setTmdbid(tmdbid);
                                // This id is read as text; the other three are integers.
                                ids.setImdbid(query.isNull(columnIndexOrThrow_ids_imdbid) ? null : query.getString(columnIndexOrThrow_ids_imdbid));
                                Integer traktid;
                                if (query.isNull(columnIndexOrThrow_ids_traktid)) {
                                        traktid = null;
                                } else {
                                        traktid = query.getInt(columnIndexOrThrow_ids_traktid);
                                }
                                ids.setTraktid(traktid);
                                Integer tvdbid;
                                if (query.isNull(columnIndexOrThrow_ids_tvdbid)) {
                                        tvdbid = null;
                                } else {
                                        tvdbid = query.getInt(columnIndexOrThrow_ids_tvdbid);
                                }
                                ids.setTvdbid(tvdbid);
                                // Arguments must follow the GeneralInfo constructor order: title,
                                // originalTitle, overview, releaseDate, poster, backdrop, tagLine,
                                // logo, runtime, genres, certification. releaseDate is the only
                                // one read without a null check, as a long. runtime stays null for
                                // a NULL column, and the genres text, or null, goes through
                                // GenresConverter.stringToGenres before it is passed.
                                final GeneralInfo generalInfo = new GeneralInfo(query.isNull(columnIndexOrThrow_generalInfo_title) ? null : query.getString(columnIndexOrThrow_generalInfo_title), query.isNull(columnIndexOrThrow_generalInfo_originalTitle) ? null : query.getString(columnIndexOrThrow_generalInfo_originalTitle), query.isNull(columnIndexOrThrow_generalInfo_overview) ? null : query.getString(columnIndexOrThrow_generalInfo_overview), query.getLong(columnIndexOrThrow_generalInfo_releaseDate), query.isNull(columnIndexOrThrow_generalInfo_poster) ? null : query.getString(columnIndexOrThrow_generalInfo_poster), query.isNull(columnIndexOrThrow_generalInfo_backdrop) ? null : query.getString(columnIndexOrThrow_generalInfo_backdrop), query.isNull(columnIndexOrThrow_generalInfo_tagLine) ? null : query.getString(columnIndexOrThrow_generalInfo_tagLine), query.isNull(columnIndexOrThrow_generalInfo_logo) ? null : query.getString(columnIndexOrThrow_generalInfo_logo), query.isNull(columnIndexOrThrow_generalInfo_runtime) ? null : query.getInt(columnIndexOrThrow_generalInfo_runtime), GenresConverter.stringToGenres(query.isNull(columnIndexOrThrow_generalInfo_genres) ? null : query.getString(columnIndexOrThrow_generalInfo_genres)), query.isNull(columnIndexOrThrow_generalInfo_certification) ? null : query.getString(columnIndexOrThrow_generalInfo_certification));
                                // Vote counts are read as Integer and ratings as Double, each left
                                // null when its column is NULL. A source with no rating is
                                // therefore not shown as zero.
                                final Rating rating = new Rating();
                                Integer tmdbVotes;
                                if (query.isNull(columnIndexOrThrow_rating_tmdbVotes)) {
                                        tmdbVotes = null;
                                } else {
                                        tmdbVotes = query.getInt(columnIndexOrThrow_rating_tmdbVotes);
                                }
                                rating.setTmdbVotes(tmdbVotes);
                                Integer imdbVotes;
                                if (query.isNull(columnIndexOrThrow_rating_imdbVotes)) {
                                        imdbVotes = null;
                                } else {
                                        imdbVotes = query.getInt(columnIndexOrThrow_rating_imdbVotes);
                                }
                                rating.setImdbVotes(imdbVotes);
                                Integer traktVotes;
                                if (query.isNull(columnIndexOrThrow_rating_traktVotes)) {
                                        traktVotes = null;
                                } else {
                                        traktVotes = query.getInt(columnIndexOrThrow_rating_traktVotes);
                                }
                                rating.setTraktVotes(traktVotes);
                                Integer tvdbVotes;
                                if (query.isNull(columnIndexOrThrow_rating_tvdbVotes)) {
                                        tvdbVotes = null;
                                } else {
                                        tvdbVotes = query.getInt(columnIndexOrThrow_rating_tvdbVotes);
                                }
                                rating.setTvdbVotes(tvdbVotes);
                                Integer userVotes;
                                if (query.isNull(columnIndexOrThrow_rating_userVotes)) {
                                        userVotes = null;
                                } else {
                                        userVotes = query.getInt(columnIndexOrThrow_rating_userVotes);
                                }
                                rating.setUserVotes(userVotes);
                                // Ratings switch from getInt to getDouble so that fractional
                                // scores such as 7.5 keep their decimals.
                                Double tmdbRating;
                                if (query.isNull(columnIndexOrThrow_rating_tmdbRating)) {
                                        tmdbRating = null;
                                } else {
                                        tmdbRating = query.getDouble(columnIndexOrThrow_rating_tmdbRating);
                                }
                                rating.setTmdbRating(tmdbRating);
                                Double imdbRating;
                                if (query.isNull(columnIndexOrThrow_rating_imdbRating)) {
                                        imdbRating = null;
                                } else {
                                        imdbRating = query.getDouble(columnIndexOrThrow_rating_imdbRating);
                                }
                                rating.setImdbRating(imdbRating);
                                Double traktRating;
                                if (query.isNull(columnIndexOrThrow_rating_traktRating)) {
                                        traktRating = null;
                                } else {
                                        traktRating = query.getDouble(columnIndexOrThrow_rating_traktRating);
                                }
                                rating.setTraktRating(traktRating);
                                Double tvdbRating;
                                if (query.isNull(columnIndexOrThrow_rating_tvdbRating)) {
                                        tvdbRating = null;
                                } else {
                                        tvdbRating = query.getDouble(columnIndexOrThrow_rating_tvdbRating);
                                }
                                rating.setTvdbRating(tvdbRating);
                                Double userRating;
                                if (query.isNull(columnIndexOrThrow_rating_userRating)) {
                                        userRating = null;
                                } else {
                                        userRating = query.getDouble(columnIndexOrThrow_rating_userRating);
                                }
                                rating.setUserRating(userRating);
                                // The tracking part mixes four nullable date columns stored as
                                // text with three plain numeric columns.
                                final UserAction trackInfo = new UserAction();
                                // Each timestamp is read as text, or null for a NULL column, and
                                // passed to the DAO's DateConverter. How null or malformed text is
                                // handled is up to that converter.
                                String collected_at;
                                if (query.isNull(columnIndexOrThrow_trackInfo_collected_at)) {
                                        collected_at = null;
                                } else {
                                        collected_at = query.getString(columnIndexOrThrow_trackInfo_collected_at);
                                }
                                trackInfo.setCollected_at(dateConverter.stringToDate(collected_at));
                                String watched_at;
                                if (query.isNull(columnIndexOrThrow_trackInfo_watched_at)) {
                                        watched_at = null;
                                } else {
                                        watched_at = query.getString(columnIndexOrThrow_trackInfo_watched_at);
                                }
                                trackInfo.setWatched_at(dateConverter.stringToDate(watched_at));
                                String watchlist_at;
                                if (query.isNull(columnIndexOrThrow_trackInfo_watchlist_at)) {
                                        watchlist_at = null;
                                } else {
                                        watchlist_at = query.getString(columnIndexOrThrow_trackInfo_watchlist_at);
                                }
                                trackInfo.setWatchlist_at(dateConverter.stringToDate(watchlist_at));
                                String focus_at;
                                if (query.isNull(columnIndexOrThrow_trackInfo_focus_at)) {
                                        focus_at = null;
                                } else {
                                        focus_at = query.getString(columnIndexOrThrow_trackInfo_focus_at);
                                }
                                trackInfo.setFocus_at(dateConverter.stringToDate(focus_at));
                                // plays, position and hidden are read without the null checks used
                                // for the columns above.
                                trackInfo.setPlays(query.getInt(columnIndexOrThrow_trackInfo_plays));
                                trackInfo.setPosition(query.getLong(columnIndexOrThrow_trackInfo_position));
                                // The flag is stored as an integer: 0 maps to false, and any other
                                // value, such as 1 or 2, maps to true.
                                trackInfo.setHidden(query.getInt(columnIndexOrThrow_trackInfo_hidden) != 0);
                                // A converter that throws stops the mapping before this point, and
                                // the exception leaves call while the finally block still closes
                                // the cursor.
                                movieEntity = new MovieEntity(id, ids, generalInfo, rating, trackInfo);
                        }
                        // Null here means the query matched no row.
                        return movieEntity;
                }
                finally {
                        // Only the cursor is closed here; the statement stays held for later calls
                        // until finalize releases it.
                        query.close();
                }
        }
}
