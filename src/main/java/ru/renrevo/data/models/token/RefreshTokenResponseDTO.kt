/*
 * Maps the token and refresh_token JSON keys onto two required strings, and converts a
 * GameTokenDTO into the core GameToken model.
 */
package ru.renrevo.data.models.token

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.core.model.token.GameToken

@JsonClass(generateAdapter = true)
data class RefreshTokenResponseDTO(
    @Json(name = "token")
    val accessToken: String,

    @Json(name = "refresh_token")
    val refreshToken: String
)

fun GameTokenDTO.toGameToken(): GameToken {
    return GameToken(gameToken = gameToken)
}
