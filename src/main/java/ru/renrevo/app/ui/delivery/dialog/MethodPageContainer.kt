/*
 * Serializable page settings: the add-product info and the two alcohol flags are fixed at
 * creation, while the alcoInfoShow and edit flags can be changed afterwards. Every isEdit flag
 * defaults to true, and isEditMode defaults to false.
 */
package ru.renrevo.app.ui.delivery.dialog

import java.io.Serializable

data class MethodPageContainer(
    val addProductInfo: AddProductInfo? = null,
    val alcoInfoShowBasket: Boolean? = null,
    val haveAlcoProductInBasket: Boolean? = null,
    var alcoInfoShow: Boolean = false,
    var isEditPickUp: Boolean = true,
    var isEditDelivery: Boolean = true,
    var isEditAddrId: Boolean = true,
    var isEditShopId: Boolean = true,
    var isEditOrderDate: Boolean = true,
    var isEditMode: Boolean = false
) : Serializable
