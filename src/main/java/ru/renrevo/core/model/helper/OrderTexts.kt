/*
 * Groups the order texts into one serializable value; each one defaults to null, so a caller may
 * supply any subset and readers must handle the absent ones.
 */
package ru.renrevo.core.model.helper

import java.io.Serializable

/**
 * Being a data class, copy can replace one of the sixteen texts and keep the other fifteen.
 */
data class OrderTexts(
    val modalOrderRepeat: StringsModel? = null,
    val orderRepeatConfirm: StringsModel? = null,
    val orderPlacedYouHaveDozakaz: StringsModel? = null,
    val orderPlacedYouHaveProductsInBasket: StringsModel? = null,
    val orderPlacedDelivery: StringsModel? = null,
    val orderPlacedPickup: StringsModel? = null,
    val payAfterBuilt: StringsModel? = null,
    val payAfterBuiltCourier: StringsModel? = null,
    val wrongPaymentResult: StringsModel? = null,
    val payServicesDontWork: StringsModel? = null,
    val orderPrice: StringsModel? = null,
    val orderPickupNoAlco: StringsModel? = null,
    val orderPickupAlco: StringsModel? = null,
    val addOrderPickupAlco: StringsModel? = null,
    val addOrderPickupNoAlco: StringsModel? = null,
    val refundSuccess: StringsModel? = null
) : Serializable
