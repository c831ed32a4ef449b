package store

/** Stand-in for DataTransport's SQLiteEventStore: its row function (Query) and metadata entry. */
class SqlStore {
    interface Query {
        fun apply(cursor: Any?): Any?
    }

    data class Entry(val key: String, val value: String)
}

/** Stand-in for DataTransport's event database, in memory: snapshot() copies its rows. */
class Database {
    val rows = mutableMapOf<String, String>()

    fun snapshot(): Any? = rows.toMap()
}
