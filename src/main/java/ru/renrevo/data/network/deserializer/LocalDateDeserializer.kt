/*
 * Parses JSON strings into LocalDate using the dateTimeFormatter from DateTimeFormats. Text that
 * does not match the formatter makes LocalDate.parse throw DateTimeParseException.
 */
package ru.renrevo.data.network.deserializer

import datetime.DateTimeFormats
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDate

class LocalDateDeserializer {

    @FromJson
    fun fromJson(json: String): LocalDate{
        return LocalDate.parse(json, DateTimeFormats.formatters.dateTimeFormatter())
    }

    @ToJson
    fun toJson(item: LocalDate): String {
        return ""
    }
}
