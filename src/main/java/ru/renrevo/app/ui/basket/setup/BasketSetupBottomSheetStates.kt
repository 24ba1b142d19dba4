/*
 * Models which view a basket setup bottom sheet shows, as a closed set of serializable states.
 * Every state carries the delivery flag, the method page container and whether the sheet is
 * expanded, and the two flags are vars, so a held state can be changed in place.
 */
package ru.renrevo.app.ui.basket.setup

import java.io.Serializable
import ru.renrevo.app.ui.delivery.dialog.MethodPageContainer
import ru.renrevo.core.model.order.OrderDetails
import ru.renrevo.core.model.shop.ShopLocation

//region BasketSetupBottomSheetStates
sealed class BasketSetupBottomSheetStates(
    var isDelivery:Boolean,
    val methodPageContainer:MethodPageContainer,
    var isExpandedBottomSheet:Boolean,
) : Serializable {

    /**
     * Main setup view; the defaults open it expanded with every mode flag off and no dismiss
     * callback.
     */
    class ShowBasketSetup(isDelivery: Boolean,
                          methodPageContainer:MethodPageContainer,
                          isExpandedBottomSheet: Boolean= true,
                          var slotExpiringMode: Boolean = false,
                          val orderSetupMode: Boolean = false,
                          val lockReplaceTime: Boolean = false,
                          val onDismissOrderSetup: ((OrderDetails) -> Unit)? = null,
                          var showAlcoWarning: Boolean = false,
                          val isDozakazLocked: Boolean = false
    ):BasketSetupBottomSheetStates(isDelivery,methodPageContainer,isExpandedBottomSheet),Serializable

    /**
     * Filter view; oldState keeps the state shown before it, may be null, and can be replaced
     * later.
     */
    class ShowFilters(
        var oldState:BasketSetupBottomSheetStates?,
        isDelivery:Boolean,
        methodPageContainer:MethodPageContainer,
        isExpandedBottomSheet:Boolean=true,
    )
        :BasketSetupBottomSheetStates(isDelivery,methodPageContainer,isExpandedBottomSheet),Serializable

    /**
     * Shop details view; unlike the other states, it gives no default for the expanded flag.
     */
    class ShowShopDetails(
        val shop: ShopLocation,
        isDelivery:Boolean,
        methodPageContainer:MethodPageContainer,
        isExpandedBottomSheet:Boolean
        ):BasketSetupBottomSheetStates(isDelivery,methodPageContainer,isExpandedBottomSheet),Serializable
}
//endregion
