/*
 * Maps the network DTO to the core PreferencesResponse, converting each preference with
 * toPreference.
 */
package ru.renrevo.data.models.user

import ru.renrevo.core.model.user.PreferencesResponse

fun PreferencesResponseDTO.toPreferencesResponse(): PreferencesResponse =
        PreferencesResponse(preferences = preferences.map(PreferenceDTO::toPreference))
