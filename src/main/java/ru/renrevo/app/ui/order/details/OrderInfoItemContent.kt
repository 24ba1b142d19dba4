/*
 * Builds the order information row of the checkout list from the checkout basket state. It gathers
 * the order date title, address, shop load time, formatted coordinates, banner and address details
 * from the basket into one OrderInfo. That OrderInfo goes to InformationAboutOrder with the expand
 * flag, both comment states, their click callbacks and the new-address state held by the class.
 * The dirty and dirty1 fields are not read as data; they only feed the bit-packed changed
 * arguments of that call.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.O
import androidx.compose.runtime.Y
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.g
import e0.e_2
import location.CoordFormatter
import resources.StringRes
import ru.renrevo.app.ui.basket.checkout.CheckoutBasketState
import ru.renrevo.app.ui.order.view.AddressDetails
import ru.renrevo.app.ui.order.view.CommentState
import ru.renrevo.app.ui.order.view.InformationAboutOrder
import ru.renrevo.app.ui.order.view.NewAddress
import ru.renrevo.app.ui.order.view.OrderInfo
import ru.renrevo.common.ui.BasketState
import ru.renrevo.common.ui.NightModeHelper
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.core.model.shop.Coord

internal class OrderInfoItemContent(
    private val basketState: BasketState,
    private val expandedInformationAboutOrder: MutableState<Boolean>,
    private val commentForOrder: MutableState<CommentState?>,
    private val commentForOrderClick: (Boolean) -> Unit,
    private val commentForDelivery: MutableState<CommentState?>,
    private val commentForDeliveryClick: (Boolean) -> Unit,
    private val newAddress: MutableState<NewAddress?>,
    private val dirty: Int,
    private val dirty1: Int
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        changed: Int
    ) = composer.orderInfoItem(item, changed)

    private fun Composer.orderInfoItem(item: LazyItemScope, changed: Int) {
        // This is the same guard as the cost row: the body is skipped only when changed and 0x51
        // is exactly 0x10 and s() is true.
        if ((changed and 0x51) == 0x10 && s()) {
            A()
        } else {
            if (O()) {
                traceEventStart(
                    -483034655,
                    changed,
                    -1,
                    "ru.renrevo.app.ui.order.details.CheckoutList.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CheckoutList.kt:185)"
                )
            }
            // Every read casts basketState to CheckoutBasketState, so any other BasketState throws
            // here; deliveryInfo may be null, and each later branch then takes the pickup path.
            val deliveryInfo = (basketState as CheckoutBasketState).basket.deliveryInfo
            val modifier = Modifier.background(AppColors.backgroundColor(this, 0), RectangleShape)
            val expandedInformationAboutOrder = expandedInformationAboutOrder
            val commentForOrder = commentForOrder
            val commentForOrderClick = commentForOrderClick
            val commentForDelivery = commentForDelivery
            val commentForDeliveryClick = commentForDeliveryClick
            val title = (basketState as CheckoutBasketState).basket.orderDateInfo?.title
            e(-756447262)
            // When orderDateInfo or its title is null, the text comes from
            // StringRes.orderDateFallback; this lookup is the only call between e(-756447262) and
            // L().
            val text = title ?: e_2.a(StringRes.orderDateFallback, this, 0)
            L()
            val isDelivery = deliveryInfo?.isDelivery == true
            // Delivery shows the short form of the delivery address, or null if that address is
            // missing; pickup shows the takeaway shop's address, or null when no shop is set.
            val address = if (deliveryInfo != null && deliveryInfo.isDelivery) {
                deliveryInfo.address.address?.getShortAddress()
            } else {
                (basketState as CheckoutBasketState).basket.takeAwayShop?.address
            }
            val shopLoadTime = deliveryInfo?.shopLoadTime

            // Delivery uses the address coordinates, pickup uses the shop's own coordinates
            val coord = if (deliveryInfo != null && deliveryInfo.isDelivery) {
                // A missing delivery address yields Coord(0.0, 0.0) rather than null, while pickup
                // without a takeaway shop passes a null coord to CoordFormatter.
                val latitude = deliveryInfo.address.address?.latitude ?: 0.0
                val longitude = deliveryInfo.address.address?.longitude ?: 0.0
                Coord(latitude, longitude)
            } else {
                (basketState as CheckoutBasketState).basket.takeAwayShop?.coord
            }
            // The formatted value depends on both the coordinate and the night-mode flag from
            // NightModeHelper.
            val value = CoordFormatter.format(coord, NightModeHelper.isNightMode(B(g())))

            val bannerInfo = (basketState as CheckoutBasketState).basket.bannerInfo
            // Entrance, floor, apartment and intercom are only sent for delivery; pickup gets null
            // details.
            val addressDetails = if (deliveryInfo != null && deliveryInfo.isDelivery) {
                AddressDetails(
                    deliveryInfo.address.address?.entrance,
                    deliveryInfo.address.address?.floor,
                    deliveryInfo.address.address?.apartment,
                    deliveryInfo.address.address?.intercom
                )
            } else {
                null
            }
            val orderInfo =
                OrderInfo(text, isDelivery, address, shopLoadTime, value, bannerInfo, addressDetails)
            // The changed argument packs bits shifted out of dirty and dirty1 over the constant
            // 0x10001b0; e.g. dirty 0x80 shifted left 3 is 0x400, which the 0x1c00 mask keeps, and
            // dirty1 0x10000 shifted right 15 is 2, which the 0xe mask keeps as changed1.
            InformationAboutOrder(
                modifier,
                false,
                expandedInformationAboutOrder,
                commentForOrder,
                commentForOrderClick,
                commentForDelivery,
                commentForDeliveryClick,
                orderInfo,
                newAddress = newAddress,
                composer = this,
                changed = ((dirty shl 3) and 0x1c00) or 0x10001b0 or ((dirty shl 3) and 0xe000) or
                    ((dirty1 shl 3) and 0x70000) or ((dirty shl 6) and 0x380000),
                changed1 = (dirty1 shr 15) and 0xe
            )
            if (O()) {
                Y()
            }
        }
    }
}
