/*
 * Moshi model for a delivery shops response with an optional shop list and pager, plus a mapper to
 * the core ShopsDelivery model.
 */
package ru.renrevo.data.models.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import ru.renrevo.core.model.shop.ShopsDelivery
import ru.renrevo.data.models.paging.PagingDTO
import ru.renrevo.data.models.paging.toPaging

@JsonClass(generateAdapter = true)
data class ShopsDeliveryDTO(
  @Json(name = "deliveryShops")
  val deliveryShops: List<ShopLocationDTO>? = null,
  @Json(name = "pager")
  val paging: PagingDTO? = null,
) : Serializable

/**
 * A null list or pager stays null rather than becoming empty, and each shop is mapped through
 * toShopLocation in order.
 */
fun ShopsDeliveryDTO.toShopsDelivery(): ShopsDelivery {
  return ShopsDelivery(deliveryShops?.map { it.toShopLocation() }, paging?.toPaging())
}
