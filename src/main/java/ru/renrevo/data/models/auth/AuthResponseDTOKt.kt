/*
 * Converts auth response DTOs into core models and uses toUser for the profile. The new-auth
 * variant builds its tokens and its user from two separate DTO parts.
 */
@file:JvmName("AuthResponseDTOKt")

package ru.renrevo.data.models.auth

import ru.renrevo.core.model.auth.AuthResponse
import ru.renrevo.core.model.auth.AuthResponseDataNewAuth
import ru.renrevo.core.model.auth.AuthResponseNewAuth
import ru.renrevo.data.models.user.toUser

fun AuthResponseDTO.toAuthResponse() =
    AuthResponse(
        accessToken = accessToken,
        refreshToken = refreshToken,
        user = user.toUser(),
        isNew = isNew
    )

/**
 * The tokens come from the nested object under the data key, while the user comes from the sibling
 * profile key.
 */
fun AuthResponseDataNewAuthDTO.toAuthResponseData() =
    AuthResponseDataNewAuth(
        data = authResponseNewAuthDTO.toAuthResponseNewAuthDTO(),
        user = userDto.toUser()
    )

fun AuthResponseNewAuthDTO.toAuthResponseNewAuthDTO() =
    AuthResponseNewAuth(
        accessToken = accessToken,
        refreshToken = refreshToken,
        isNew = isNew
    )
