package ru.renrevo.core.model.order

import java.io.Serializable

/**
 * Pairs a success flag with the order, which can never be null, and a minimum-date error, which
 * may be null.
 */
data class OrderPlaced(
    val success: Boolean,
    val order: Order,
    val error: MinDateError?
): Serializable
