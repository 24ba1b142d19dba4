/*
 * Top-level response body: an optional list of orders read from "orders".
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderRateResponseDTO(
  @Json(name = "orders")
  val orders: List<OrderRateDTO>? = null
)
