/*
 * Lists order statuses; each @Json name is the JSON string Moshi matches when reading and writes
 * back, so PARTIAL is read from and written as "partially_ready".
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.Json

enum class OrderCodeDTO {
    @Json(name = "need_pay")
    NEED_PAY,
    @Json(name = "ready")
    READY,
    @Json(name = "placed")
    PLACED,
    @Json(name = "partially_ready")
    PARTIAL,
    @Json(name = "finished")
    FINISHED,
    @Json(name = "canceled")
    CANCELED,
    @Json(name = "canceled_by_user")
    CANCELED_BY_USER,
    @Json(name = "accepted")
    ACCEPTED,
    @Json(name = "transfer_courier")
    TRANSFER_COURIER,
    @Json(name = "transfer_to_shop")
    TRANSFER_TO_SHOP,
    @Json(name = "preparing")
    PREPARING,
    @Json(name = "delivered")
    DELIVERED
}
