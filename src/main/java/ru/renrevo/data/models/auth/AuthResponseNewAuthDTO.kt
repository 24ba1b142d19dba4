/*
 * Holds the access and refresh tokens from an auth response, and is_new falls back to false when
 * the key is absent.
 */
package ru.renrevo.data.models.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthResponseNewAuthDTO(
    @Json(name = "token")
    val accessToken: String,
    @Json(name = "refresh_token")
    val refreshToken: String,
    @Json(name = "is_new")
    val isNew: Boolean = false,
)
