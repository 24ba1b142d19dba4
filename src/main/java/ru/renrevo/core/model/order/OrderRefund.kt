/*
 * Groups an optional refund title, status and info, each defaulting to null.
 */
package ru.renrevo.core.model.order

import java.io.Serializable

data class OrderRefund(
    val title: String? = null,
    val status: OrderRefundStatus? = null,
    val info: OrderRefundInfo? = null
) : Serializable
