package utils

import java.util.Date

/** Dates as the entities store them. */
object DateUtils {
    fun now() = Date()
}
