/*
 * Moshi-serializable wrapper holding the preferences list read from a JSON object.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferencesResponseDTO(@Json(name = "preferences") val preferences: List<PreferenceDTO>)
