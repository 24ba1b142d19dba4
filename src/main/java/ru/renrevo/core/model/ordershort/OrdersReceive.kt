/*
 * Wraps a single success flag as a serializable response value.
 */
package ru.renrevo.core.model.ordershort

import java.io.Serializable

data class OrdersReceive(
    val success: Boolean
) : Serializable
