/*
 * Inserts UpNextEpisodeEntity rows with the same column layout as EpisodeDaoImpl and deletes all
 * entries of a show. deleteForShow acquires the shared statement, binds both ids, runs the delete
 * inside a transaction, then gives the statement back.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.domain.persistence.entities.UpNextEpisodeEntity;

import converters.DateConverter;

/** Room data access for UpNextEpisodeEntity rows. */
public final class UpNextDaoImpl implements UpNextDao {
  private final RoomDatabase db;

  private final DateConverter dateConverter = new DateConverter();

  private final EntityInsertionAdapter<UpNextEpisodeEntity> insertAdapter;

  private final SharedSQLiteStatement deleteForShowStatement;

  public UpNextDaoImpl(final RoomDatabase db) {
    this.db = db;
    this.insertAdapter = new EntityInsertionAdapter<UpNextEpisodeEntity>(db) {
      @Override
      protected String createQuery() {
        return EntityColumns.insertQuery("UpNextEpisodeEntity", EntityColumns.EPISODE_COLUMNS);
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final UpNextEpisodeEntity e) {
        // `_id` and the four episode columns take indices 1 to 5, as EPISODE_COLUMNS orders them.
        // The embedded columns follow from 6.
        EntityColumns.bindAll(stmt, 1, e.getId(), e.getTmdbShowID(), e.getTvdbShowID(), e.getSeason(), e.getNumber());
        EntityColumns.bindEmbedded(stmt, 6, dateConverter, e.getIds(), e.getGeneralInfo(), e.getRating(),
            e.getUserAction());
      }
    };
    // SharedSQLiteStatement reuses one compiled statement, so every acquire must be matched by a
    // release.
    this.deleteForShowStatement = new SharedSQLiteStatement(db) {
      @Override
      protected String createQuery() {
        // A row that matches either id is deleted. An id bound as NULL never equals anything.
        return "DELETE FROM `UpNextEpisodeEntity` WHERE `tmdbShowID` = ? OR `tvdbShowID` = ?";
      }
    };
  }

  @Override
  public long insert(final UpNextEpisodeEntity entity) {
    return EntityColumns.insert(db, insertAdapter, entity);
  }

  /** Deletes the entries of the show by either id; a null id matches nothing. */
  @Override
  public void deleteForShow(final Integer tmdbShowId, final Integer tvdbShowId) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = deleteForShowStatement.acquire();
    EntityColumns.bindAll(stmt, 1, tmdbShowId, tvdbShowId);
    try {
      db.beginTransaction();
      try {
        stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        // If executeUpdateDelete throws, the transaction ends without being marked successful, and
        // the delete is rolled back.
        db.endTransaction();
      }
    } finally {
      // The release sits in the outer finally, so the statement is returned even when the delete
      // or the transaction fails.
      deleteForShowStatement.release(stmt);
    }
  }
}
