package app.data.dao;

import androidx.room.SharedSQLiteStatement;

import com.domain.persistence.MVDatabase;

/** Deletes every job of one source (bound as its constant name). */
public final class JobSharedStatement extends SharedSQLiteStatement {
  public JobSharedStatement(final MVDatabase db) {
    super(db);
  }

  @Override
  protected String createQuery() {
    return "DELETE FROM `JobEntity` WHERE `job_source` = ?";
  }
}
