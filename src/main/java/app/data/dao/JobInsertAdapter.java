/*
 * Writes one JobEntity row for a Room insert. bind must keep the five values in createQuery's
 * column order: action and source as strings from JobDaoImpl, then createdAt, relationship id and
 * type.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.domain.persistence.MVDatabase;
import com.domain.persistence.entities.JobEntity;

/** Inserts a JobEntity row; a job with the same key (entity, type, source, action) is replaced. */
public final class JobInsertAdapter extends EntityInsertionAdapter<JobEntity> {
  private final JobDaoImpl dao;

  public JobInsertAdapter(final JobDaoImpl dao, final MVDatabase db) {
    super(db);
    this.dao = dao;
  }

  @Override
  protected String createQuery() {
    // On a conflict, OR REPLACE deletes the existing row and inserts this one, so the new
    // createdAt takes its place.
    return "INSERT OR REPLACE INTO `JobEntity` (`job_action_id`,`job_source`,`job_created_at`,`job_entity_id`,`job_entity_type`) VALUES (?,?,?,?,?)";
  }

  @Override
  protected void bind(final SupportSQLiteStatement stmt, final JobEntity job) {
    EntityColumns.bindAll(stmt, 1, JobDaoImpl.__JobAction_enumToString(dao, job.getAction()),
        JobDaoImpl.__JobSource_enumToString(job.getSource()), job.getCreatedAt(), job.getRelationshipId(), job.getType());
  }
}
