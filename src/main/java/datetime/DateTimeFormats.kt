package datetime

import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.function.Supplier

/**
 * The date formats the app shares: the server's wire formats (local date-time, and date-time with
 * its zone offset) and the Russian display formats.
 */
object DateTimeFormats {
    private val RU = Locale("ru")

    /** The wire formats, as the deserializers name them. */
    val formatters: DateTimeFormats get() = this

    /** The server's LocalDate and LocalDateTime fields, e.g. 2024-03-02T00:00:00. */
    fun dateTimeFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

    /** The server's date-times with an offset, e.g. 2024-04-01T18:30:00+03:00. */
    fun offsetDateTimeFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")

    /** A zoned date-time sent to the server, with its offset. */
    fun SERVER_RESPONSE(): DateTimeFormatter = offsetDateTimeFormatter()

    /** A shown date, e.g. 02.03.2024. */
    fun DATE(): DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy", RU)

    /** A shown day and month, e.g. 2 марта. */
    fun dateFormatLLLM(): DateTimeFormatter = DateTimeFormatter.ofPattern("d MMMM", RU)

    @JvmField
    val Date: DateTimeFormatter = DATE()

    @JvmField
    val DateF: DateTimeFormatter = DATE()

    @JvmField
    val RatingDateFormat: Supplier<DateTimeFormatter> = Supplier { dateFormatLLLM() }
}
