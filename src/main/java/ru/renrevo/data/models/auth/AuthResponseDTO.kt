/*
 * Holds a decoded auth response whose JSON keys token, refresh_token and profile map to
 * differently named properties. isNew falls back to false.
 */
package ru.renrevo.data.models.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.user.UserDTO

@JsonClass(generateAdapter = true)
data class AuthResponseDTO(
    @Json(name = "token")
    val accessToken: String,
    @Json(name = "refresh_token")
    val refreshToken: String,
    @Json(name = "profile")
    val user: UserDTO,
    @Json(name = "isNew")
    val isNew: Boolean = false,
)
