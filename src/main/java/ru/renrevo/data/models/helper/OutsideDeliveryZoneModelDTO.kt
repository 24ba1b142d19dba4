/*
 * Holds one optional StringsModelDTO read from outside_delivery_zone, null by default.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OutsideDeliveryZoneModelDTO(@Json(name = "outside_delivery_zone") val outside_delivery_zone: StringsModelDTO? = null) {
}
