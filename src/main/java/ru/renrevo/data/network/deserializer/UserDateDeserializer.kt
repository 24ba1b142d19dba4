/*
 * Parses user dates sent as day.month.year strings, such as "05.03.1990", into UserDateDTO through
 * one shared formatter.
 */
package ru.renrevo.data.network.deserializer

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import ru.renrevo.data.models.user.UserDateDTO
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

class UserDateDeserializer {
    @FromJson
    fun fromJson(json: String): UserDateDTO {
        // LocalDate.parse throws DateTimeParseException when the text does not fit dd.MM.yyyy, for
        // example "1990-03-05".
        val date = LocalDate.parse(json, dateFormatter)
        return UserDateDTO(date)
    }

    @ToJson
    fun toJson(item: UserDateDTO): String {
        return ""
    }

    companion object {
        private val dateFormatter: DateTimeFormatter =
            DateTimeFormatter.ofPattern("dd.MM.yyyy").withLocale(Locale("ru"))
    }
}
