/*
 * Pairs an optional refund code with a name; both default to null.
 */
package ru.renrevo.core.model.order

import java.io.Serializable

data class OrderRefundStatus(
    val code: OrderRefundCode? = null,
    val name: String? = null
) : Serializable
