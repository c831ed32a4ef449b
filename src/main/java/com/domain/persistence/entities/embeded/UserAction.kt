package com.domain.persistence.entities.embeded

import java.io.Serializable
import java.util.Date

/** What the user did with an entity: library dates, plays, playback position, hidden. */
data class UserAction(
    var collected_at: Date? = null,
    var watched_at: Date? = null,
    var watchlist_at: Date? = null,
    var focus_at: Date? = null,
    var plays: Int = 0,
    var position: Long = 0,
    var hidden: Boolean = false
) : Serializable
