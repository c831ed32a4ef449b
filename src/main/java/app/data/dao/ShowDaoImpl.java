/*
 * Inserts ShowEntity rows through EntityColumns and observes one show by any of its ids. A show
 * has no columns of its own, so the insert has `_id` followed by the 32 embedded columns, and read
 * rebuilds the entity from the same groups.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.domain.persistence.entities.ShowEntity;
import com.domain.persistence.entities.embeded.Ids;

import converters.DateConverter;

import kotlinx.coroutines.flow.Flow;

/** Room data access for ShowEntity rows. */
public final class ShowDaoImpl implements ShowDao {
  private final RoomDatabase db;

  private final DateConverter dateConverter = new DateConverter();

  private final EntityInsertionAdapter<ShowEntity> insertAdapter;

  public ShowDaoImpl(final RoomDatabase db) {
    this.db = db;
    this.insertAdapter = new EntityInsertionAdapter<ShowEntity>(db) {
      @Override
      protected String createQuery() {
        return EntityColumns.insertQuery("ShowEntity", "");
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final ShowEntity show) {
        // `_id` is at index 1, and an id of 0 inserts a new row. The embedded columns start at 2.
        stmt.bindLong(1, show.getId());
        EntityColumns.bindEmbedded(stmt, 2, dateConverter, show.getIds(), show.getGeneralInfo(),
            show.getRating(), show.getUserAction());
      }
    };
  }

  @Override
  public long insert(final ShowEntity show) {
    return EntityColumns.insert(db, insertAdapter, show);
  }

  @Override
  public Flow<ShowEntity> observeByIds(final Ids ids) {
    // The byIds statement stays acquired for the flow's whole life, and each change to ShowEntity
    // runs it again through read.
    return EntityColumns.observe(db, "ShowEntity", EntityColumns.byIds("ShowEntity", ids), this::read);
  }

  private ShowEntity read(final Cursor c) {
    // `_id` is read with getLong. An unknown column name throws from getColumnIndexOrThrow.
    return new ShowEntity(c.getLong(CursorUtil.getColumnIndexOrThrow(c, "_id")), EntityColumns.ids(c), EntityColumns.generalInfo(c),
        EntityColumns.rating(c), EntityColumns.userAction(c, dateConverter));
  }
}
