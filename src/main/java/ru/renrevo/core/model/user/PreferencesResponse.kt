package ru.renrevo.core.model.user

import java.io.Serializable

/**
 * The user's preferences as the server lists them.
 */
data class PreferencesResponse(
    val preferences: List<Preference>
) : Serializable
