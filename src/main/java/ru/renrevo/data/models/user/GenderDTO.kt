/*
 * Maps the JSON gender strings male and female to an enum and converts that enum to the core
 * Gender model.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.Json
import ru.renrevo.core.model.user.Gender

enum class GenderDTO(val serializedName: String) {
    @Json(name = "male")
    MALE("male"),

    @Json(name = "female")
    FEMALE("female");
}

fun GenderDTO.toGender() = when (this) {
    GenderDTO.MALE -> Gender.MALE
    GenderDTO.FEMALE -> Gender.FEMALE
}
