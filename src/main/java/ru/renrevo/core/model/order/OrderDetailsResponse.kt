/*
 * Wraps one order's details as a single serializable value.
 */
package ru.renrevo.core.model.order

import java.io.Serializable

data class OrderDetailsResponse(
	val order: OrderDetails
) : Serializable
