/*
 * Holds the same tokens and isNew flag as AuthResponse, but without a User.
 */
package ru.renrevo.core.model.auth

import java.io.Serializable

data class AuthResponseNewAuth (
    val accessToken: String,
    val refreshToken: String,
    val isNew: Boolean
): Serializable
