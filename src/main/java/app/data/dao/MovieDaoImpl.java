/*
 * Inserts MovieEntity rows through the shared EntityColumns insert and observes one movie by any
 * of its ids. Unlike the other DAOs, it reads rows through MovieEntityCallable. That callable is
 * given this DAO, whose db and dateConverter are public.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.domain.persistence.entities.MovieEntity;
import com.domain.persistence.entities.embeded.Ids;

import converters.DateConverter;

import kotlinx.coroutines.flow.Flow;

/** Room data access for MovieEntity rows; MovieEntityCallable reads them for observeByIds. */
public final class MovieDaoImpl implements MovieDao {
  public final RoomDatabase db;

  public final DateConverter dateConverter = new DateConverter();

  private final EntityInsertionAdapter<MovieEntity> insertAdapter;

  public MovieDaoImpl(final RoomDatabase db) {
    this.db = db;
    this.insertAdapter = new EntityInsertionAdapter<MovieEntity>(db) {
      @Override
      protected String createQuery() {
        return EntityColumns.insertQuery("MovieEntity", "");
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final MovieEntity movie) {
        // Index 1 is `_id`, where 0 becomes NULL through nullif. The embedded columns take indices
        // 2 to 33.
        stmt.bindLong(1, movie.getId());
        // getTrackInfo provides the UserAction values for the watch-state columns.
        EntityColumns.bindEmbedded(stmt, 2, dateConverter, movie.getIds(), movie.getGeneralInfo(),
            movie.getRating(), movie.getTrackInfo());
      }
    };
  }

  @Override
  public long insert(final MovieEntity movie) {
    return EntityColumns.insert(db, insertAdapter, movie);
  }

  @Override
  public Flow<MovieEntity> observeByIds(final Ids ids) {
    // The callable holds the byIds statement and runs it again on each change to MovieEntity.
    return CoroutinesRoom.createFlow(db, false, new String[] {"MovieEntity"},
        new MovieEntityCallable(this, EntityColumns.byIds("MovieEntity", ids)));
  }
}
