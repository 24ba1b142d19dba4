/*
 * Pairs the token data of AuthResponseNewAuth with a User, and neither field may be null.
 */
package ru.renrevo.core.model.auth

import java.io.Serializable
import ru.renrevo.core.model.user.User

data class AuthResponseDataNewAuth(
    val data: AuthResponseNewAuth,
	val user: User
): Serializable
