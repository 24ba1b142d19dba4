/*
 * Lists order statuses for the UI. Each status is paired with a drawable icon id and a Moshi JSON
 * name, which is used when the status is read from or written to JSON.
 */
package ru.renrevo.app.domain.model

import app.res.DrawableIds
import com.squareup.moshi.Json

/**
 * The icon is typed as nullable, though every constant here passes a drawable id.
 */
enum class OrderCodeUIO(val icon: Int?) {
    @Json(name = "need_pay")
    NEED_PAY(DrawableIds.ic_order_need_pay),

    @Json(name = "ready")
    READY(DrawableIds.ic_order_ready),

    @Json(name = "placed")
    PLACED(DrawableIds.ic_order_placed),

    /**
     * PARTIAL is serialised as partially_ready, not partial. It shares the ready icon with READY,
     * FINISHED and both cancel states.
     */
    @Json(name = "partially_ready")
    PARTIAL(DrawableIds.ic_order_ready),

    @Json(name = "finished")
    FINISHED(DrawableIds.ic_order_ready),

    @Json(name = "canceled")
    CANCELED(DrawableIds.ic_order_ready),

    @Json(name = "canceled_by_user")
    CANCELED_BY_USER(DrawableIds.ic_order_ready),

    @Json(name = "accepted")
    ACCEPTED(DrawableIds.ic_order_accepted),

    @Json(name = "transfer_courier")
    TRANSFER_COURIER(DrawableIds.ic_order_courier),

    @Json(name = "transfer_to_shop")
    TRANSFER_TO_SHOP(DrawableIds.ic_order_to_shop),

    @Json(name = "preparing")
    PREPARING(DrawableIds.ic_order_preparing),

    /**
     * DELIVERED reuses the courier icon of TRANSFER_COURIER.
     */
    @Json(name = "delivered")
    DELIVERED(DrawableIds.ic_order_courier),
}
