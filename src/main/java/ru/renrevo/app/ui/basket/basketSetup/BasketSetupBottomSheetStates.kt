package ru.renrevo.app.ui.basket.basketSetup

import java.io.Serializable
import ru.renrevo.app.ui.delivery.dialog.MethodPageContainer
import ru.renrevo.core.model.order.OrderDetails
import ru.renrevo.core.model.shop.ShopLocation

/**
 * The private constructor limits subclasses to the nested classes below. Java serialization fails
 * unless every field value, including oldState and onDismissOrderSetup, is itself serializable.
 */
abstract class BasketSetupBottomSheetStates private constructor(
    var isDelivery: Boolean,
    val methodPageContainer: MethodPageContainer,
    var isExpandedBottomSheet: Boolean
) : Serializable {

    /**
     * Keeps the previous state inside this one, so serializing a filter state serializes that
     * chain too.
     */
    class ShowFilters(
        var oldState: BasketSetupBottomSheetStates,
        isDelivery: Boolean,
        methodPageContainer: MethodPageContainer,
        isExpandedBottomSheet: Boolean = true
    ) : BasketSetupBottomSheetStates(isDelivery, methodPageContainer, isExpandedBottomSheet)

    class ShowShopDetails(
        val shop: ShopLocation,
        isDelivery: Boolean,
        methodPageContainer: MethodPageContainer,
        isExpandedBottomSheet: Boolean
    ) : BasketSetupBottomSheetStates(isDelivery, methodPageContainer, isExpandedBottomSheet)

    class ShowBasketSetup(
        isDelivery: Boolean,
        methodPageContainer: MethodPageContainer,
        isExpandedBottomSheet: Boolean = true,
        var slotExpiringMode: Boolean = false,
        val orderSetupMode: Boolean = false,
        val lockReplaceTime: Boolean = false,
        val onDismissOrderSetup: ((OrderDetails) -> Unit)? = null,
        var showAlcoWarning: Boolean = false
    ) : BasketSetupBottomSheetStates(isDelivery, methodPageContainer, isExpandedBottomSheet)
}
