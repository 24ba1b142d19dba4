/*
 * Parses JSON strings into LocalDateTime using the dateTimeFormatter from DateTimeFormats. Text
 * that does not match the formatter makes LocalDateTime.parse throw DateTimeParseException.
 */
package ru.renrevo.data.network.deserializer

import datetime.DateTimeFormats
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDateTime

class LocalDateTimeDeserializer {

    @FromJson
    fun fromJson(json: String): LocalDateTime{
        return LocalDateTime.parse(json, DateTimeFormats.formatters.dateTimeFormatter())
    }

    @ToJson
    fun toJson(item: LocalDateTime): String {
        return ""
    }
}
