/*
 * Holds the order-related text blocks that Moshi reads from one JSON object, with each snake_case
 * key bound to its own StringsModelDTO property. Code that reads these texts should go by the
 * @Json key, since some property names differ from it; for example, orderPlacedYouHaveDozakaz is
 * filled from "when_order_is_ready".
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds the adapter at compile time. Every property is non-null and has no default,
 * so a payload that lacks any of the sixteen keys, or carries null for one, fails to parse.
 */
@JsonClass(generateAdapter = true)
data class OrderTextsResponseDTO(
    @Json(name = "modal_order_repeat")
    val modalOrderRepeat: StringsModelDTO,

    @Json(name = "order_repeat_confirm")
    val orderRepeatConfirm: StringsModelDTO,

    @Json(name = "when_order_is_ready")
    val orderPlacedYouHaveDozakaz: StringsModelDTO,

    @Json(name = "items_still_in_basket")
    val orderPlacedYouHaveProductsInBasket: StringsModelDTO,

    @Json(name = "order_delivery_received")
    val orderPlacedDelivery: StringsModelDTO,

    @Json(name = "order_pickup_received")
    val orderPlacedPickup: StringsModelDTO,

    @Json(name = "pay_after_built")
    val payAfterBuilt: StringsModelDTO,

    @Json(name = "pay_after_built_courier")
    val payAfterBuiltCourier: StringsModelDTO,

    @Json(name = "order_price")
    val orderPrice: StringsModelDTO,

    @Json(name = "wrong_payment_result")
    val wrongPaymentResult: StringsModelDTO,

    @Json(name = "pay_services_dont_work")
    val payServicesDontWork: StringsModelDTO,

    @Json(name = "order_pickup_noalco")
    val orderPickupNoAlco: StringsModelDTO,

    @Json(name = "order_pickup_alco")
    val orderPickupAlco: StringsModelDTO,

    @Json(name = "add_order_pickup_alco")
    val addOrderPickupAlco: StringsModelDTO,

    @Json(name = "add_order_pickup_noalco")
    val addOrderPickupNoAlco: StringsModelDTO,

    @Json(name = "refund_success")
    val refundSuccess: StringsModelDTO

)
