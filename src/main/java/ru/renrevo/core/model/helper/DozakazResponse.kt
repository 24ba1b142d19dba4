/*
 * Holds a set of optional StringsModel entries, one per named screen or case, that can be kept or
 * passed as a single Serializable object.
 */
package ru.renrevo.core.model.helper

import java.io.Serializable

/**
 * Every field defaults to null, so an instance built with no arguments is valid and callers must
 * null-check each entry before use.
 */
data class DozakazResponse(

    val add: StringsModel? = null,
    val modalMyOrders: StringsModel? = null,
    val pageMyOrders: StringsModel? = null,
    val afterDozakaz: StringsModel? = null,

    val slotExp: StringsModel? = null,
    val hasDozakaz: StringsModel? = null,
    val pageDetail: StringsModel? = null,
    val pageDetailDelivery: StringsModel? = null,
    val basketWithoutDozakaz: StringsModel? = null,
    val basketWithoutDozakazDelivery: StringsModel? = null,
    val basketWithoutDozakazPickUp: StringsModel? = null,
    val modalCancelDoz: StringsModel? = null,

    ) : Serializable
