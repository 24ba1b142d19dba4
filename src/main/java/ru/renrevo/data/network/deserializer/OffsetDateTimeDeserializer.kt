/*
 * Parses JSON strings with the offsetDateTimeFormatter from DateTimeFormats but returns a
 * LocalDateTime. The result holds the date and time as written in the text, without the offset.
 */
package ru.renrevo.data.network.deserializer

import datetime.DateTimeFormats
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDateTime
import java.time.OffsetDateTime

class OffsetDateTimeDeserializer {

    @FromJson
    fun fromJson(json: String): LocalDateTime {
        return LocalDateTime.parse(json, DateTimeFormats.formatters.offsetDateTimeFormatter())
    }

    @ToJson
    fun toJson(item: OffsetDateTime): String {
        return ""
    }
}
