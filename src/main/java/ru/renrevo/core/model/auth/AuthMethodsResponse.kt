/*
 * Serializable reply in which every field is nullable, down to each entry of the authMethods list.
 */
package ru.renrevo.core.model.auth

import java.io.Serializable

data class AuthMethodsResponse(
    val success: Boolean?,
    val settings: SettingsAuth?,
    val authMethods: List<AuthMethods?>?
): Serializable
