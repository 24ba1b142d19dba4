/*
 * Serializable wrapper around one game token string, which may be null.
 */
package ru.renrevo.core.model.token

import java.io.Serializable

data class GameToken(
	val gameToken: String?
): Serializable
