/*
 * Serializable error that carries a message and an optional minimum Date.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable
import java.util.Date

data class MinDateError(
    val message: String,
    val minDate: Date?,
) : Serializable
