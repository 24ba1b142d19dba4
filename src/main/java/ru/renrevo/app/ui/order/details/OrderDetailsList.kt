/*
 * Renders an order's details screen from an OrderDetailsState: a loading indicator, an error view,
 * or, on success, one scrolling list of sections. The success list runs from the unpaid notice and
 * status, through an optional easy refund button, order info, recipient, structure, packaging,
 * total payable, kgl info and weight, to buttons that depend on the order's status. Four further
 * state objects feed single sections alongside the order itself. User actions leave through
 * `actions`, except the order info block, which reports through `orderInfoAction`. Status codes
 * and the delivery flag decide which trailing sections appear.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import order.ButtonsOrderDetailState
import order.OrderDetailsAction
import order.OrderDetailsStatusState
import order.OrderPageState
import app.order.delivery.OrderInfoScreenState
import app.order.delivery.OrderScreenEvent
import res.Strings
import ru.renrevo.app.ui.common.composecomponents.informationaboutorder.components.orderInfoBlock
import ru.renrevo.app.ui.order.active.ShowDontPayOrderSmall
import ru.renrevo.app.ui.order.details.components.EasyOrderRefundButton
import ru.renrevo.app.ui.order.details.components.KglInfoRender
import ru.renrevo.app.ui.order.details.components.WeightDetails
import ru.renrevo.app.ui.order.details.componentredesign.PackingOrderDetails
import ru.renrevo.app.ui.order.details.componentredesign.OrderStatusDetails
import ru.renrevo.app.ui.order.details.componentredesign.StructureOrderDetails
import ru.renrevo.app.ui.order.view.components.RecipientFriendDontEdit
import ru.renrevo.app.ui.order.view.components.TotalPayable
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ErrorView
import ru.renrevo.common.ui.basecompose.func.showLoadingIndicator
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.core.model.order.OrderCode

/**
 * Only orderState picks the branch; the other state parameters are read only inside the Success
 * list.
 */
@Composable
fun OrderDetailsList(
    orderState: OrderDetailsState,
    orderDetailsStatusStates: OrderDetailsStatusState,
    orderInfoState: OrderInfoScreenState,
    stateStructureOrder: OrderPageState,
    stateButtonsOrderDetail: ButtonsOrderDetailState,
    actions: (OrderDetailsAction) -> Unit,
    orderInfoAction: (OrderScreenEvent) -> Unit
) {
    // A state that is not Success, Loading or Error falls to the else branch and draws nothing.
    when (orderState) {
        is OrderDetailsState.Success -> {
            // Bottom padding is 96dp when the basket says delivery or the order is express, else
            // 16dp; a non-express order with a null basket gets 16dp. Items are spaced 8dp apart.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(subBackgroundColor()),
                contentPadding = PaddingValues(bottom = (if (orderState.order.basket?.deliveryInfo?.isDelivery == true) 96 else if (orderState.order.isOrderIsExpress) 96 else 16).dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                item {
                    val order = orderState.order
                    // The unpaid notice needs isPaySuccess to be exactly false, so a null
                    // isPaySuccess hides it, as does a missing payment error text.
                    if (order.isPaySuccess == false && !orderState.msgErrorPay.isNullOrEmpty()) {
                        // The notice sits on backgroundColor over the list's subBackgroundColor,
                        // with 24dp above and 16dp below it.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(backgroundColor())
                                .padding(horizontal = 16.dp)
                        ) {
                            Spacer(modifier = Modifier.height(24.dp))
                            ShowDontPayOrderSmall(orderState.msgErrorPay)
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                    }
                    // The status block shares this first item with the notice, so it is drawn
                    // whether or not the notice shows.
                    OrderStatusDetails(orderDetailsStatusStates, actions)
                }

                // Отображение кнопки "Легкий возврат" перед информацией о заказе
                orderDetailsStatusStates.refund?.let { refund ->
                    item {
                        // This item exists only while refund is non-null, so the list's item count
                        // changes with it.
                        EasyOrderRefundButton(
                            refund = refund,
                            actions = actions
                        )
                    }
                }

                item {
                    // This block takes its own state and event callback instead of `actions`.
                    orderInfoBlock(info = orderInfoState, eventAction = orderInfoAction)
                }
                item {
                    val recipientName = orderState.order.recipientName
                    val recipientPhone = orderState.order.recipientPhone

                    // The recipient block appears only when both the name and the phone are
                    // present; its info tap sends the back action.
                    if (recipientName != null && recipientPhone != null) {
                        // Tapping info here sends OnBackAction, not a recipient-specific action.
                        RecipientFriendDontEdit(
                            onClickInfo = { actions(OrderDetailsAction.OnBackAction) },
                            recipientName = recipientName,
                            recipientPhone = recipientPhone
                        )
                    }
                }
                item {
                    // Structure content comes from stateStructureOrder, not from the order in
                    // orderState.
                    StructureOrderDetails(stateStructureOrder, actions)
                }
                item {
                    // Only packages whose selectedPackage is exactly true are passed, so a null
                    // flag drops a package; a null basket passes null for both arguments.
                    PackingOrderDetails(
                        packagesChange = orderState.order.basket?.packagesChange,
                        packingItemData = orderState.order.basket?.packages?.filter { it.selectedPackage == true }
                    )
                }
                item {
                    val calc = orderState.order.basket?.calcInfo?.payInfo
                    // Express orders show payInfoAdd and others payInfoRem; nothing is drawn when
                    // basket, calcInfo or payInfo is null.
                    calc?.let { TotalPayable(if (orderState.order.isOrderIsExpress) it.payInfoAdd else it.payInfoRem) }
                }
                item {
                    val calc = orderState.order.basket?.calcInfo
                    // Kgl info is hidden for finished, canceled, canceled-by-user and delivered
                    // orders; a null status passes every inequality, so it still shows when
                    // totalKgl is set.
                    if (orderState.order.status?.code != OrderCode.FINISHED && orderState.order.status?.code != OrderCode.CANCELED && orderState.order.status?.code != OrderCode.CANCELED_BY_USER && orderState.order.status?.code != OrderCode.DELIVERED)
                        calc?.totalKgl?.let {
                            // The title follows the sign: a totalKgl of 0.0 or 12.5 gets the
                            // positive title, -3.0 the negative one; the 0.0 fallbacks never apply
                            // because let runs only on a non-null value.
                            KglInfoRender(
                                titleRes = if ((calc.totalKgl ?: 0.0) >= 0.0) Strings.kglPositiveTitle else Strings.kglNegativeTitle,
                                totalKgl = calc.totalKgl ?: 0.0,
                                kglInfo = calc?.kglInfo
                            )
                        }
                }


                item {
                    // A missing basket or weight shows 0.0, so this section is always present.
                    WeightDetails(totalWeight = (orderState.order.basket?.totalWeight ?: 0.0))
                }
                item {
                    // The e-receipt is offered only for finished or delivered orders, the ones that have one.
                    if (orderState.order.status?.code == OrderCode.FINISHED || orderState.order.status?.code == OrderCode.DELIVERED) {
                        Spacer(modifier = Modifier.height(24.dp))

                        stringResource(Strings.retryOrderButton).let {
                            // The remembered state keeps this button Enabled across
                            // recompositions; a click sends OnRefreshAction.
                            ActionButton(
                                text = it,
                                onClick = { actions(OrderDetailsAction.OnRefreshAction) },
                                state = remember { mutableStateOf(ActionButtonStates.Enabled) },
                                mode = ActionButtonModes.Soft()
                            )
                        }

                    }
                }
                item {
                    // The cancel button shows only for statuses outside canceled, finished,
                    // delivered and canceled-by-user, and only when isDelivery is not true, so a
                    // null delivery flag or null status still shows it.
                    if (orderState.order.status?.code != OrderCode.CANCELED &&
                        orderState.order.status?.code != OrderCode.FINISHED &&
                        orderState.order.status?.code != OrderCode.DELIVERED && orderState.order.status?.code != OrderCode.CANCELED_BY_USER && orderState.order.basket?.deliveryInfo?.isDelivery != true
                    ) {
                        Spacer(modifier = Modifier.height(24.dp))


                        stringResource(Strings.cancelOrderButton).let {
                            // Its enabled state is read from
                            // stateButtonsOrderDetail.cancelOrderButtonState; a click sends
                            // OnCancelOrderAction.
                            ActionButton(
                                text = it,
                                onClick = { actions(OrderDetailsAction.OnCancelOrderAction) },
                                state = mutableStateOf(stateButtonsOrderDetail.cancelOrderButtonState),
                                mode = ActionButtonModes.SoftGreen()
                            )
                        }

                    }
                }
            }

        }

        // Loading and Error replace the whole list; the error view receives the error carried by
        // the state.
        OrderDetailsState.Loading -> showLoadingIndicator()
        is OrderDetailsState.Error -> ErrorView(orderState.error)
        else -> {}
    }
}
