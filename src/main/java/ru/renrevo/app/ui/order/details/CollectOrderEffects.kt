/*
 * Turns each one-shot effect from the view model into a UI action on the given fragment. Depending
 * on the effect, it opens a bottom sheet through fragmentNavigation, pushes a screen, switches a
 * tab, shows a dialog or snackbar, or sends analytics. The function suspends inside collect, so it
 * keeps running while the flow emits and the calling coroutine stays active. Effects are handled
 * one at a time, in the order they arrive. Branches read only the effect's data and the fragment's
 * order id, navigation and analytics members, and nothing is kept between effects.
 */
package ru.renrevo.app.ui.order.details

import android.os.Bundle
import androidx.core.os.bundleOf
import io.appmetrica.analytics.AppMetrica
import order.OrderDetailsEffect
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.extension.showSnackbar
import ru.renrevo.app.ui.catalog.product.details.ProductDetailsFragment
import ru.renrevo.app.ui.checkout.modals.RecipientFriendBottomSheet
import ru.renrevo.app.ui.history.purchases.details.ChequeDetailsFragment
import ru.renrevo.app.ui.order.modals.easyorderrefundmodal.EasyRefundBottomSheet
import ru.renrevo.app.ui.order.modals.mergeorderwithcurrentbasket.MergeOrderWithCurrentBasketBottomSheet
import ru.renrevo.app.ui.order.modals.orderstatusinfo.OrderStatusInfoBottomSheet
import ru.renrevo.app.ui.order.modals.receiveordermodal.ReceiveOrderBottomSheet
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.common.navigation.MenuItem

/**
 * Some branches call requireActivity and getString, which throw if the fragment is not attached,
 * so collection must run only while it is attached.
 */
internal suspend fun collectOrderEffects(fragment: OrderDetailsFragment) {
    // Each branch finishes before the next effect is taken, and an exception thrown in any branch
    // ends the whole collection.
    fragment.viewModel.effects.collect { effect ->
        when (effect) {
            is OrderDetailsEffect.OnClickRateOrder -> {
                // The pictures are copied into a new ArrayList, so the feedback sheet gets its own
                // list rather than the effect's.
                fragment.fragmentNavigation.showBottomSheet(
                    fragment.feedbackOrder.createFeedbackSheet(
                        effect.orderId,
                        effect.number,
                        effect.orderDate,
                        ArrayList(effect.productPictures)
                    )
                )
            }

            is OrderDetailsEffect.OpenOrderStatusInfoModal -> {
                fragment.fragmentNavigation.showBottomSheet(
                    OrderStatusInfoBottomSheet.newInstance(
                        effect.title,
                        effect.body,
                        effect.status,
                        effect.res
                    )
                )
            }

            is OrderDetailsEffect.OpenShowDialogForCommentOrder -> {
                // The shop and delivery comment dialogs get the same four values from their
                // effects, passed through unchanged.
                fragment.openShopCommentDialog(
                    effect.enabled,
                    effect.code,
                    effect.comment,
                    effect.region
                )
            }

            is OrderDetailsEffect.OpenShowDialogForCommentDelivery -> {
                fragment.openDeliveryCommentDialog(
                    effect.enabled,
                    effect.code,
                    effect.comment,
                    effect.region
                )
            }

            OrderDetailsEffect.Retry -> fragment.fragmentNavigation.showBottomSheet(
                RecipientFriendBottomSheet.create()
            )

            is OrderDetailsEffect.OpenProductDetailsFragment -> fragment.fragmentNavigation.pushFragment(
                ProductDetailsFragment.newInstance(effect.id, false, null)
            )

            is OrderDetailsEffect.ShowMergeOrderWithCurrentBasket -> {
                fragment.fragmentNavigation.showBottomSheet(
                    MergeOrderWithCurrentBasketBottomSheet.newInstance(effect.orderShort)
                )
            }

            is OrderDetailsEffect.ShowBasketSetup -> fragment.handleOrderFailure(
                effect.error,
                effect.order
            )

            OrderDetailsEffect.Loading -> fragment.trackOrderMoreClick()
            // Each Dismiss first calls refresh on the navigation and then switches to the catalog
            // tab, in that order.
            OrderDetailsEffect.Dismiss -> {
                fragment.fragmentNavigation.refresh()
                fragment.fragmentNavigation.switchTab(MenuItem.CATALOG)
            }

            // The cheque screen takes its order id from the fragment, not from the effect.
            OrderDetailsEffect.Refresh -> fragment.fragmentNavigation.pushFragment(
                ChequeDetailsFragment.create(orderId = fragment.order)
            )

            is OrderDetailsEffect.OpenRejectOrderOrConfirmationDialog -> {
                fragment.showRejectOrderDialog(effect.isHaveSubOrders)
            }

            OrderDetailsEffect.Close -> {
                fragment.fragmentNavigation.switchTab(MenuItem.BASKET)
            }

            // Paying opens the payment details of this order.
            is OrderDetailsEffect.OpenPayment -> fragment.openPaymentDetails()

            is OrderDetailsEffect.ShowSnackBar -> {
                // The error is shown through the failure-message helper rather than as plain
                // snackbar text.
                fragment.showFailureMessage(effect.error)
            }

            is OrderDetailsEffect.SuccessOrderCancel -> {
                // The steps run in this order: analytics for the cancelled order, the result
                // signal, the cancel message, then a navigation refresh.
                fragment.analytics.trackOrder(effect.orderId)
                // The bundle is empty, so the key alone is the signal. The activity-level fragment
                // manager delivers it to a listener registered for that key, or keeps it until
                // such a listener is set.
                fragment.requireActivity().supportFragmentManager.setFragmentResult(
                    "UPDATE_ORDER_LOG_FRAGMENT",
                    bundleOf()
                )
                val messsage = fragment.getString(MainResourceIds.orderCanceledMessage)
                fragment.showSnackbar(msg = messsage)
                fragment.fragmentNavigation.refresh()
            }

            is OrderDetailsEffect.OpenReceiveOrderModal -> {
                fragment.fragmentNavigation.showBottomSheet(
                    ReceiveOrderBottomSheet.newInstance(
                        effect.orderId,
                        effect.number,
                        effect.pin,
                        effect.isOnlyAlco
                    )
                )
                // The same event name goes to two sinks: the app analytics gets the order id under
                // the order-number parameter, and AppMetrica gets parameters built from a one-item
                // list holding the order id. Both are sent after the sheet is requested.
                val event = AnalyticEvent.GetOrderSelfPickUp
                fragment.analytics.trackEvent(event.toString(), Bundle().apply {
                    putString(AnalyticParameters.OrderNumber.displayName, effect.orderId)
                })
                AppMetrica.reportEvent(
                    event.toString(),
                    event.buildParams(listOf(effect.orderId))
                )
            }

            is OrderDetailsEffect.OpenEasyRefundInfoAlert -> {
                fragment.showConfirmationDialog(effect.title, effect.description)
            }

            is OrderDetailsEffect.OpenEasyRefundWebViewModal -> {
                // The refund sheet mixes sources: the order id comes from the fragment, while the
                // number and the already-created flag come from the effect.
                fragment.fragmentNavigation.showBottomSheet(
                    EasyRefundBottomSheet.create(
                        fragment.order,
                        effect.orderNumber,
                        effect.isAlreadyCreated
                    )
                )
            }
        }
    }
}
