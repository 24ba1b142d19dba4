/*
 * Serializable success flag plus a list of HotKey items, both nullable and defaulting to null.
 */
package ru.renrevo.core.model.user

import java.io.Serializable

data class HotKeyResponse(
    val success: Boolean? = null,
    val hotkeys: List<HotKey>? = null
) : Serializable
