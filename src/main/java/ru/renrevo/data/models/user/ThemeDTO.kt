/*
 * Lists the themes that Moshi reads and writes under their JSON names. Each constant also carries
 * the same string as its value.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.Json

enum class ThemeDTO(val value: String) {

    @Json(name = "Light")
    Light("Light"),


    @Json(name = "Dark")
    Dark("Dark"),


    @Json(name = "SystemLight")
    SystemLight("SystemLight"),


    @Json(name = "SystemDark")
    SystemDark("SystemDark");

    companion object {

        /**
         * Returns a [ThemeDTO] from its name
         */
        fun fromString(value: String): ThemeDTO {
            // Matches case-sensitively on the constant's name, which here equals value. An unknown
            // string makes first throw NoSuchElementException.
            return values().first { it.name == value }
        }
    }
}
