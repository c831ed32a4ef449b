/*
 * Stores, deletes and looks up job rows in a Room database. Writes go through adapter objects
 * built in the constructor, and each write runs in its own transaction. The lookup binds a source,
 * reads every matching row from a cursor and rebuilds entities from it. Enum values are kept in
 * the table as the constant's name text, and the paired conversion helpers map them both ways, so
 * both sides must list the same constants.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.domain.persistence.MVDatabase;
import com.domain.persistence.entities.JobEntity;

import java.util.ArrayList;

public final class JobDaoImpl implements JobDao {
  /**
   * Shared by the adapters and by every query; all reads and writes in this class go through this
   * one database.
   */
  public final RoomDatabase __db;

  public final JobInsertAdapter __insertAdapterOfJobEntity;

  public final JobDeletionAdapter __deleteAdapterOfJobEntity;

  public JobDaoImpl(final MVDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfJobEntity = new JobInsertAdapter(this, __db);
    this.__deleteAdapterOfJobEntity = new JobDeletionAdapter(this, __db);
    new JobSharedStatement(__db);
  }

  @Override
  public long insertJob(final JobEntity job) {
    // Room throws here when the call is made from inside a suspending transaction, where this
    // blocking access is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = 0L;
      // The adapter's id is returned unchanged. If the adapter throws, the success flag is never
      // set, so endTransaction in the finally block rolls the insert back.
      _result = __insertAdapterOfJobEntity.insertAndReturnId(job);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteJob(final JobEntity job) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // The result is whatever count the adapter reports, and it is committed only if the adapter
      // returns without throwing.
      _total += __deleteAdapterOfJobEntity.handle(job);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ArrayList<JobEntity> findJobsBySource(final JobEntity.JobSource source) {
    // A null source is bound as SQL NULL, and job_source=NULL is never true in SQL, so a null
    // source always gives an empty list.
    final String _sql = "SELECT * FROM JobEntity WHERE job_source=?";
    // The 1 is the number of bind arguments. The statement comes from Room's pool and goes back to
    // it through release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (source == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, __JobSource_enumToString(source));
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found once by name before the loop. A renamed or missing column
      // throws here instead of letting the loop read the wrong field.
      final int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_action_id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "job_source");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "job_created_at");
      final int _cursorIndexOfRelationshipId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_entity_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "job_entity_type");
      // The list is sized to the row count so that adding rows never makes it grow.
      final ArrayList<JobEntity> _result = new ArrayList<JobEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final JobEntity _item;
        final JobEntity.JobAction _tmpAction;
        final String _tmp;
        // Action and source text go straight to the converters, which return null for a null
        // string and throw for any unknown text.
        _tmp = _cursor.getString(_cursorIndexOfActionId);
        _tmpAction = __JobAction_stringToEnum(_tmp);
        final JobEntity.JobSource _tmpSource;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSource);
        _tmpSource = __JobSource_stringToEnum(_tmp_1);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpRelationshipId;
        _tmpRelationshipId = _cursor.getLong(_cursorIndexOfRelationshipId);
        final String _tmpType;
        // Only the type column is checked for NULL; the two long columns are read as they are.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item = new JobEntity(_tmpAction,_tmpSource,_tmpCreatedAt,_tmpRelationshipId,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement in finally frees both even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reverses __JobSource_stringToEnum: LOCAL is written as "LOCAL" and reads back as LOCAL. A
   * constant added to the enum without a case here reaches the default and throws.
   */
  public static String __JobSource_enumToString(final JobEntity.JobSource _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case TRAKT:
      return "TRAKT";
      case LOCAL:
      return "LOCAL";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Writes the action as its constant name, which is the form __JobAction_stringToEnum expects
   * when rows are read back.
   */
  public static String __JobAction_enumToString(final JobDaoImpl dao, final JobEntity.JobAction _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case UNKNOWN:
      return "UNKNOWN";
      case COLLECTION_ADD:
      return "COLLECTION_ADD";
      case COLLECTION_REMOVE:
      return "COLLECTION_REMOVE";
      case WATCHLIST_ADD:
      return "WATCHLIST_ADD";
      case WATCHLIST_REMOVE:
      return "WATCHLIST_REMOVE";
      case WATCHED_SET:
      return "WATCHED_SET";
      case WATCHED_REMOVE:
      return "WATCHED_REMOVE";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  private JobEntity.JobSource __JobSource_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    // Matching is exact and case-sensitive, so stored text such as "local" throws instead of
    // mapping to LOCAL.
    switch (_value) {
      case "TRAKT":
      return JobEntity.JobSource.TRAKT;
      case "LOCAL":
      return JobEntity.JobSource.LOCAL;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Turns stored action text back into a constant. Null stays null, and any text outside the seven
   * listed names throws.
   */
  private JobEntity.JobAction __JobAction_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "UNKNOWN":
      return JobEntity.JobAction.UNKNOWN;
      case "COLLECTION_ADD":
      return JobEntity.JobAction.COLLECTION_ADD;
      case "COLLECTION_REMOVE":
      return JobEntity.JobAction.COLLECTION_REMOVE;
      case "WATCHLIST_ADD":
      return JobEntity.JobAction.WATCHLIST_ADD;
      case "WATCHLIST_REMOVE":
      return JobEntity.JobAction.WATCHLIST_REMOVE;
      case "WATCHED_SET":
      return JobEntity.JobAction.WATCHED_SET;
      case "WATCHED_REMOVE":
      return JobEntity.JobAction.WATCHED_REMOVE;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
