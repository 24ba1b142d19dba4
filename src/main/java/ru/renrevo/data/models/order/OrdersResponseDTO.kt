/*
 * Holds the orders response body: a nullable list of short orders and a template read from the
 * "alertTemplates" key, both defaulting to null.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.ordershort.OrderShortDTO
import ru.renrevo.data.models.promotionsdialog.PromoDialogTemplateDTO

@JsonClass(generateAdapter = true)
data class OrdersResponseDTO(

    @Json(name = "orders")
    val orders: List<OrderShortDTO>? = null,

    @Json(name = "alertTemplates")
    val promoDialogTemplate: PromoDialogTemplateDTO? = null

)
