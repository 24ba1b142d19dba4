/*
 * Serializable record of a non-null method type, with the wait and default fields both nullable.
 */
package ru.renrevo.core.model.auth

import java.io.Serializable

data class AuthMethods(
    val type: AuthMethodsEnum,
    val wait: Int?,
    val default: Boolean?
): Serializable
