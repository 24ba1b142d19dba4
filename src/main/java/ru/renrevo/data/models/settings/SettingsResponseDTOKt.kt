/*
 * Maps the settings DTO to the core model, treating a missing voteApp as false.
 */
@file:JvmName("SettingsResponseDTOKt")

package ru.renrevo.data.models.settings

import ru.renrevo.core.model.settings.SettingsResponse

fun SettingsResponseDTO.toSettingsResponse() =
    SettingsResponse(
        voteApp ?: false,
    )
