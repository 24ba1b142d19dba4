/*
 * Holds the optional game token read from the gameToken JSON key.
 */
package ru.renrevo.data.models.token

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameTokenDTO(
    @Json(name = "gameToken")
    val gameToken: String?,
)
