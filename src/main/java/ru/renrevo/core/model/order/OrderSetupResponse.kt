/*
 * Wraps an optional OrderDetails, which is null when no argument is given.
 */
package ru.renrevo.core.model.order

import java.io.Serializable

data class OrderSetupResponse(
    val order: OrderDetails? = null
) : Serializable
