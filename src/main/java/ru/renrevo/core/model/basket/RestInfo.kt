/*
 * Serializable result with a success flag, an optional nearest Date and an optional MinDateError.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable
import java.util.Date

data class RestInfo(
    val success: Boolean,
    val nearestDate: Date?,
    val error: MinDateError?,
) : Serializable
