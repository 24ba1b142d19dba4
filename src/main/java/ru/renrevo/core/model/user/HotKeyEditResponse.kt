/*
 * Serializable edit result with a success flag and a message, both nullable and defaulting to
 * null.
 */
package ru.renrevo.core.model.user

import java.io.Serializable

data class HotKeyEditResponse(
    val success: Boolean? = null,
    val message: String? = null
) : Serializable
