/*
 * Collects the order-info effect stream and opens the matching bottom sheet for time slot choice,
 * order type change, delivery comment editing, or the contact-me request. Only contact-me also
 * reports an AppMetrica event. Effects of any other kind reach the else branch and do nothing, and
 * effects are handled one at a time while the flow emits.
 */
package ru.renrevo.app.ui.order.details

import app.order.delivery.OrderScreenEffect
import io.appmetrica.analytics.AppMetrica
import ru.renrevo.app.ui.basket.time.TimeSlotSelectionBottomSheet
import ru.renrevo.app.ui.basket.time.slotModes.TimeDeliverySlotMode
import ru.renrevo.app.ui.order.modals.changeordertype.ChangeOrderTypeBottomSheet
import ru.renrevo.app.ui.order.modals.commenteditmodal.CommentEditBottomSheet
import ru.renrevo.app.ui.order.modals.contactme.ContactMeBottomSheet
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters

internal suspend fun collectOrderScreenEffects(fragment: OrderDetailsFragment) {
    fragment.viewModel.orderInfoEffects.collect { effect ->
        when (effect) {
            is OrderScreenEffect.OpenTimeSlotSelection -> {
                // The slot picker opens in delivery-slot mode, bound to the effect's order id.
                fragment.fragmentNavigation.showBottomSheet(
                    TimeSlotSelectionBottomSheet.newInstance(
                        pickerMode = TimeDeliverySlotMode(orderId = effect.orderId),
                    )
                )
            }

            is OrderScreenEffect.OpenChangeOrderType -> {
                // The sheet receives the inverse of the effect's flag, and null counts as not
                // delivery: true gives false, while false or null gives true.
                fragment.fragmentNavigation.showBottomSheet(
                    ChangeOrderTypeBottomSheet.newInstance(
                        isDelivery = effect.isDelivery != true,
                        masterId = effect.masterId,
                        shop = effect.shop,
                        displayDate = effect.displayDate,
                        orderDate = effect.orderDate
                    )
                )
            }

            is OrderScreenEffect.OpenEditCommentModalForDelivery -> {
                fragment.fragmentNavigation.showBottomSheet(CommentEditBottomSheet.newInstance(effect.place))
            }

            is OrderScreenEffect.ShowContactMe -> {
                // The event is reported with the call parameter before the contact sheet is
                // requested.
                val event = AnalyticEvent.MyOrders
                AppMetrica.reportEvent(
                    event.toString(),
                    event.buildParams(listOf(AnalyticParameters.Call))
                )
                fragment.fragmentNavigation.showBottomSheet(
                    ContactMeBottomSheet.newInstance(
                        effect.orderId,
                        effect.canCancel,
                        effect.isRequestCallAgain
                    )
                )
            }

            // The comment dialogs of checkout are not sent for a placed order.
            else -> Unit
        }
    }
}
