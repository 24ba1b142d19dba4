/*
 * Serializable result holding non-null access and refresh tokens, the User and the isNew flag.
 */
package ru.renrevo.core.model.auth

import java.io.Serializable
import ru.renrevo.core.model.user.User

data class AuthResponse (
    val accessToken: String,
    val refreshToken: String,
    val user: User,
    val isNew: Boolean
): Serializable
