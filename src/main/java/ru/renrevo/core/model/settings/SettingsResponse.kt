/*
 * Settings response; showRateAppModal is false unless the constructor call passes a value.
 */
package ru.renrevo.core.model.settings

import java.io.Serializable

data class SettingsResponse(
    val showRateAppModal: Boolean = false
): Serializable
