/*
 * Reads and writes EpisodeEntity rows through EntityColumns. Inserts bind `_id` and the four
 * episode columns at indices 1 to 5, and the embedded columns from 6. Each query binds its
 * parameters with bindAll and reads rows with read. findEpisode releases its own statement.
 * EntityColumns.all releases the statements of upNext and showEpisodes, and the flow's callable
 * releases the one of observeByIds.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.domain.persistence.entities.EpisodeEntity;
import com.domain.persistence.entities.embeded.Ids;

import converters.DateConverter;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/** Room data access for EpisodeEntity rows. */
public final class EpisodeDaoImpl implements EpisodeDao {
  private final RoomDatabase db;

  private final DateConverter dateConverter = new DateConverter();

  private final EntityInsertionAdapter<EpisodeEntity> insertAdapter;

  public EpisodeDaoImpl(final RoomDatabase db) {
    this.db = db;
    this.insertAdapter = new EntityInsertionAdapter<EpisodeEntity>(db) {
      @Override
      protected String createQuery() {
        return EntityColumns.insertQuery("EpisodeEntity", EntityColumns.EPISODE_COLUMNS);
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final EpisodeEntity e) {
        // The order is `_id`, tmdbShowID, tvdbShowID, season, number, as insertQuery lists them
        // from EPISODE_COLUMNS.
        EntityColumns.bindAll(stmt, 1, e.getId(), e.getTmdbShowID(), e.getTvdbShowID(), e.getSeason(), e.getNumber());
        EntityColumns.bindEmbedded(stmt, 6, dateConverter, e.getIds(), e.getGeneralInfo(), e.getRating(),
            e.getUserAction());
      }
    };
  }

  @Override
  public long insert(final EpisodeEntity episode) {
    return EntityColumns.insert(db, insertAdapter, episode);
  }

  @Override
  public Flow<EpisodeEntity> observeByIds(final Ids ids) {
    return EntityColumns.observe(db, "EpisodeEntity", EntityColumns.byIds("EpisodeEntity", ids), this::read);
  }

  @Override
  public EpisodeEntity findEpisode(final int tmdbShowId, final int season, final int number, final Boolean watched) {
    // A null watched skips the last condition. true matches rows with watched_at set, because IS
    // NOT NULL gives 1 and true binds as 1. false matches rows without it.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM `EpisodeEntity` WHERE `tmdbShowID` = ?"
        + " AND `season` = ? AND `number` = ? AND (? IS NULL OR (`watched_at` IS NOT NULL) = ?) LIMIT 1", 5);
    // watched is bound twice because the condition has two placeholders.
    EntityColumns.bindAll(statement, 1, tmdbShowId, season, number, watched, watched);
    db.assertNotSuspendingTransaction();
    try {
      return EntityColumns.first(db, statement, this::read);
    } finally {
      // The statement is released here because EntityColumns.first does not release it.
      statement.release();
    }
  }

  @Override
  public List<EpisodeEntity> upNext(final int limit, final int offset) {
    // Only episodes that have an up-next row with the same tmdbShowID, season and number are
    // returned. An episode that matches several up-next rows appears once for each of them.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `e`.* FROM `EpisodeEntity` AS `e` JOIN"
        + " `UpNextEpisodeEntity` AS `u` ON `u`.`tmdbShowID` = `e`.`tmdbShowID` AND `u`.`season` = `e`.`season`"
        + " AND `u`.`number` = `e`.`number` ORDER BY `u`.`focus_at` DESC LIMIT ? OFFSET ?", 2);
    // For example, limit 20 and offset 40 return the third page of 20.
    EntityColumns.bindAll(statement, 1, limit, offset);
    db.assertNotSuspendingTransaction();
    return EntityColumns.all(db, statement, this::read);
  }

  @Override
  public List<EpisodeEntity> showEpisodes(final int tmdbShowId) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM `EpisodeEntity` WHERE `tmdbShowID` = ?"
        + " ORDER BY `season`, `number`", 1);
    EntityColumns.bindAll(statement, 1, tmdbShowId);
    db.assertNotSuspendingTransaction();
    return EntityColumns.all(db, statement, this::read);
  }

  private EpisodeEntity read(final Cursor c) {
    // `_id`, season and number are read directly. The nullable show ids go through
    // EntityColumns.integer.
    return new EpisodeEntity(c.getLong(CursorUtil.getColumnIndexOrThrow(c, "_id")), EntityColumns.ids(c), EntityColumns.integer(c, "tmdbShowID"),
        EntityColumns.integer(c, "tvdbShowID"), c.getInt(CursorUtil.getColumnIndexOrThrow(c, "season")), c.getInt(CursorUtil.getColumnIndexOrThrow(c, "number")),
        EntityColumns.generalInfo(c), EntityColumns.rating(c), EntityColumns.userAction(c, dateConverter));
  }
}
