package ru.renrevo.core.model.helper

import java.io.Serializable

/**
 * All texts default to null, so any of them may be absent.
 */
data class PaymentResponse(
    val paySbp: StringsModel? = null,
    val addKgl: StringsModel? = null,
    val bindingIsInUseTrue: StringsModel? = null,
    val bindingIsInUseFalse: StringsModel? = null,
    val deliveryDescription: StringsModel? = null,
    val pickupDescription: StringsModel? = null
) :
    Serializable
