/*
 * Auth wait settings read from JSON, where absent keys fall back to 1.0 and 5.
 */
package ru.renrevo.data.models.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class SettingsAuthDTO(

    @Json(name = "auth_wait_interval")
    val interval: Double? = 1.0,

    @Json(name = "auth_wait_tries")
    val tryRepeat : Int? = 5
)
