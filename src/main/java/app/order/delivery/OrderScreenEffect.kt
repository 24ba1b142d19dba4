/*
 * Declares a closed set of immutable values, each holding the data for one screen action: opening
 * a comment dialog or edit modal, changing the order type, a contact request or picking a time
 * slot. Because the interface is sealed, a when over it can cover every case without an else
 * branch.
 */
package app.order.delivery

import java.time.LocalDate

import ru.renrevo.core.model.shop.ShopLocation

sealed interface OrderScreenEffect {

    data class OpenDialogCommentForOrder(
        val value: String?,
        val title: String,
        val enabled: Boolean?
    ) : OrderScreenEffect

    data class OpenDialogCommentForDelivery(
        val value: String?,
        val title: String,
        val enabled: Boolean?
    ) : OrderScreenEffect

    data class OpenEditCommentModalForOrder(val place: String) : OrderScreenEffect
    data class OpenEditCommentModalForDelivery(val place: String) : OrderScreenEffect

    /**
     * Every field here is nullable, so whatever receives this value must handle each one being
     * absent.
     */
    data class OpenChangeOrderType(
        val isDelivery: Boolean?,
        val masterId: String?,
        val shop: ShopLocation?,
        val displayDate: String?,
        val orderDate: LocalDate?
    ) : OrderScreenEffect

    data class ShowContactMe(
        val orderId: String,
        val canCancel: Boolean,
        val isRequestCallAgain: Boolean
    ) : OrderScreenEffect

    data class OpenTimeSlotSelection(val orderId: String) : OrderScreenEffect
}
