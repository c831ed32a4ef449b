/*
 * Deletes one JobEntity row that matches the job's four key columns. bind fills the placeholders
 * in createQuery's order, and JobDaoImpl's helpers turn the enum source and action into strings.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.domain.persistence.MVDatabase;
import com.domain.persistence.entities.JobEntity;

/** Deletes the JobEntity row with the job's key (entity, type, source, action); IS lets null match null. */
public final class JobDeletionAdapter extends EntityDeletionOrUpdateAdapter<JobEntity> {
  private final JobDaoImpl dao;

  public JobDeletionAdapter(final JobDaoImpl dao, final MVDatabase db) {
    super(db);
    this.dao = dao;
  }

  @Override
  protected String createQuery() {
    // `job_entity_id` uses =, so a null relationship id matches no row, while the three IS
    // comparisons match NULL to NULL.
    return "DELETE FROM `JobEntity` WHERE `job_entity_id` = ? AND `job_entity_type` IS ? AND `job_source` IS ? AND `job_action_id` IS ?";
  }

  @Override
  protected void bind(final SupportSQLiteStatement stmt, final JobEntity job) {
    EntityColumns.bindAll(stmt, 1, job.getRelationshipId(), job.getType(),
        JobDaoImpl.__JobSource_enumToString(job.getSource()), JobDaoImpl.__JobAction_enumToString(dao, job.getAction()));
  }
}
