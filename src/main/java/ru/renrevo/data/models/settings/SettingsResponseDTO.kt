/*
 * Holds the settings response; a missing or null showVoteApp stays null.
 */
package ru.renrevo.data.models.settings

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SettingsResponseDTO(
    @Json(name = "showVoteApp")
    val voteApp: Boolean? = null,
)
