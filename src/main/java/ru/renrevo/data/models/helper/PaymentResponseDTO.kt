package ru.renrevo.data.models.helper

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field defaults to null, so a response may omit any of the four keys.
 */
@JsonClass(generateAdapter = true)
data class PaymentResponseDTO(
    @Json(name = "paySbp") val paySbp: StringsModelDTO? = null,
    @Json(name = "add_kgl") val addKgl: StringsModelDTO? = null,
    @Json(name = "binding_isInUse_true") val bindingIsInUseTrue: StringsModelDTO? = null,
    @Json(name = "binding_isInUse_false") val bindingIsInUseFalse: StringsModelDTO? = null,
)
