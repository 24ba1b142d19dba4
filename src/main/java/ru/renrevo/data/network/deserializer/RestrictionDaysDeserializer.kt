/*
 * Converts a JSON list of weekday numbers into WeekdayDTO values by position.
 */
package ru.renrevo.data.network.deserializer

import com.squareup.moshi.FromJson
import ru.renrevo.data.models.productdetails.WeekdayDTO

class RestrictionDaysDeserializer {
    @FromJson
    fun fromJson(days: List<Int>?): List<WeekdayDTO> {
        val result = arrayListOf<WeekdayDTO>()
        // A null or empty list means every weekday.
        if (days.isNullOrEmpty()) {
            result.addAll(WeekdayDTO.values())
        } else {
            for (day in days) {
                // day - 1 turns the 1-based number into an index, so 3 picks values()[2]. Numbers
                // outside 1..7 are skipped, and duplicates are kept.
                if (day in 1..7) {
                    result.add(WeekdayDTO.values()[day - 1])
                }
            }
        }
        return result
    }
}
