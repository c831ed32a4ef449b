package com.domain.persistence.entities

/**
 * A queued library change (table JobEntity): an action on an entity, to be done at a source.
 * Primary key: entity id, entity type, source and action.
 */
data class JobEntity(
    val action: JobAction?,
    val source: JobSource?,
    val createdAt: Long,
    val relationshipId: Long,
    val type: String?
) {
    enum class JobSource { TRAKT, LOCAL }

    enum class JobAction {
        UNKNOWN, COLLECTION_ADD, COLLECTION_REMOVE, WATCHLIST_ADD, WATCHLIST_REMOVE, WATCHED_SET, WATCHED_REMOVE
    }
}
