/*
 * A single stateless function builds a fresh strict formatter on every call and maps parse
 * failures to null.
 */
package dates

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Reads the dates the server sends as text (MM/dd/yyyy, Manila time).
 */
object DateParser {

    /**
     * Epoch milliseconds of the start of the given day in Manila, or null when the text is null or
     * not a date of that form.
     */
    @JvmStatic
    fun parseDate(date: String?): Long? {
        if (date == null) return null
        // A new SimpleDateFormat is made on each call because the class keeps parse state and is
        // not thread-safe.
        val format = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        format.timeZone = TimeZone.getTimeZone("Asia/Manila")
        // Strict mode rejects month 13 instead of rolling it forward.
        format.isLenient = false
        return try {
            format.parse(date)?.time
        } catch (e: ParseException) {
            null
        }
    }
}
