/*
 * Describes an order status where only code is required; the texts, active flag and icon default
 * to null.
 */
package ru.renrevo.core.model.order

import java.io.Serializable

data class OrderStatus(
    val title: String? = null,
    val description: String? = null,
    val body: String? = null,
    val subTitle: String? = null,
    val code: OrderCode,
    val active: Boolean? = null,
    val ico: OrderStatusSubTitleIcon? = null
) : Serializable
