/*
 * Holds one order read from JSON: an id that must be present, plus number, date and basket items,
 * each defaulting to null.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDate

@JsonClass(generateAdapter = true)
data class OrderRateDTO(
  @Json(name = "id")
  val id: Int,
  @Json(name = "number")
  val number: String? = null,
  @Json(name = "orderDate")
  val orderDate: LocalDate? = null,
  @Json(name = "basketItems")
  val basketItems: List<OrderRateBasketItemsDTO>? = null
)
