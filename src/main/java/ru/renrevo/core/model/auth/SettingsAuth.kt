/*
 * Serializable pair of a Double interval and an Int tryRepeat count, both of them non-null.
 */
package ru.renrevo.core.model.auth

import java.io.Serializable

data class SettingsAuth(
    val interval: Double,
    val tryRepeat: Int
): Serializable
