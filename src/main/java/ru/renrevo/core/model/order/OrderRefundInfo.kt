/*
 * Holds an optional refund title and description, both null by default.
 */
package ru.renrevo.core.model.order

import java.io.Serializable

data class OrderRefundInfo(
    val title: String? = null,
    val description: String? = null
) : Serializable
