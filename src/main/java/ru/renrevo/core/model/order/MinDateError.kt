/*
 * Serializable error message paired with an optional minimum date, which may be null.
 */
package ru.renrevo.core.model.order

import java.io.Serializable
import java.util.Date

data class MinDateError(
    val message: String,
    val minDate: Date?
) : Serializable
