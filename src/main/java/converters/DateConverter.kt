package converters

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Room type converter for the date columns: a date is stored as ISO-8601 text in UTC. */
class DateConverter {
    private fun format() =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    fun stringToDate(value: String?): Date? = value?.let { format().parse(it) }

    fun dateToString(date: Date?): String? = date?.let { format().format(it) }
}
