/*
 * Maps the auth-methods DTOs to core models and fills in an interval of 1.0 and a tryRepeat of 5
 * wherever the settings values are absent.
 */
@file:JvmName("AuthMethodsResponseDTOKt")

package ru.renrevo.data.models.auth

import ru.renrevo.core.model.auth.AuthMethods
import ru.renrevo.core.model.auth.AuthMethodsResponse
import ru.renrevo.core.model.auth.SettingsAuth

fun AuthMethodsDTO.toAuthMethods() =
    AuthMethods(
        type = type.toAuthMethodsEnum(),
        wait = wait,
        default = default
    )

/**
 * A null settings object gets the same defaults as one whose two fields are both null, and a null
 * list entry stays null.
 */
fun AuthMethodsResponseDTO.toAuthMethodsResponse() =
    AuthMethodsResponse(
        success = success,
        settings = settings?.toSettingsAuth()
            ?: SettingsAuth(interval = 1.0, tryRepeat = 5),
        authMethods = authMethods?.map { it?.toAuthMethods() }
    )

/**
 * Each field falls back on its own, so an interval of 2.5 with a null tryRepeat gives
 * SettingsAuth(2.5, 5).
 */
fun SettingsAuthDTO.toSettingsAuth() =
    SettingsAuth(
        interval = interval ?: 1.0,
        tryRepeat = tryRepeat ?: 5
    )
