/*
 * Holds an order's delivery details, parsed from JSON by a generated Moshi adapter and passed
 * between Android components as a Parcelable. Only deliveryPrice, read from basketDeliverySum, may
 * be null.
 */
package ru.renrevo.data.models.order

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(
    generateAdapter = true
)
data class DeliveryInfoOrderDetailsDTO(
    @Json(name = "isDelivery")
    val isDelivery: Boolean,

    @Json(name = "deliveryParameters")
    val deliveryParameters: DeliveryParametersOrderDetailsDTO,

    @Json(name = "basketDeliverySum")
    val deliveryPrice: Double?,

    @Json(name = "orderHasPaid")
    val orderHasPaid: Boolean,

    @Json(name = "paymentAllowed")
    val paymentAllowed: Boolean
) : Parcelable
