package ru.renrevo.data.models.helper

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field defaults to null, so a response may omit any of its keys.
 */
@JsonClass(generateAdapter = true)
data class PaymentResponseDTO(
    @Json(name = "paySbp") val paySbp: StringsModelDTO? = null,
    @Json(name = "add_kgl") val addKgl: StringsModelDTO? = null,
    @Json(name = "binding_isInUse_true") val bindingIsInUseTrue: StringsModelDTO? = null,
    @Json(name = "binding_isInUse_false") val bindingIsInUseFalse: StringsModelDTO? = null,
    @Json(name = "delivery_description") val deliveryDescription: StringsModelDTO? = null,
    @Json(name = "pickup_description") val pickupDescription: StringsModelDTO? = null,
)
