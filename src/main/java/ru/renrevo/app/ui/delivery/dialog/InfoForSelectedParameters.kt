/*
 * Groups into one immutable value, with generated equals and copy, the shop, address, order date
 * and basket-setup state chosen so far, plus the current time.
 */
package ru.renrevo.app.ui.delivery.dialog

import java.time.LocalDateTime
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.core.model.basket.OrderDateInfo
import ru.renrevo.core.model.shop.ShopLocation
import ru.renrevo.core.model.user.UserAddress

/**
 * The current time arrives as dateNow rather than being read here, so the caller fixes it.
 */
data class InfoForSelectedParameters(
    val masterId: String?,
    val isDelivery: Boolean,
    val shop: ShopLocation?,
    val methodPageContainer: MethodPageContainer,
    val showBasketSetupState: BasketSetupBottomSheetStates.ShowBasketSetup,

    val destinationUserAddress: UserAddress?,
    val orderDateInfo: OrderDateInfo?,
    val userTt: Boolean?,
    val dateNow: LocalDateTime
)
