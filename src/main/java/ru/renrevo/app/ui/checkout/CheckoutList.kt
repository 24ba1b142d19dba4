/*
 * Renders the checkout screen from a CheckoutState: Loading shows a progress indicator, Error
 * shows an error view, and Initialization builds a pull-to-refresh list of order info, recipient,
 * payment method, gift cards, kgls write-off, totals, kgls accrual and weight blocks. The
 * recipient text and error states are owned by the caller and are both read and written here. User
 * actions are only forwarded through the callbacks, and checkoutState is never changed here.
 * Whether basket.masterId is set decides which recipient, gift-card and write-off blocks appear,
 * and paymentByKgl picks which totals and kgls figures are shown.
 */
package ru.renrevo.app.ui.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.order.delivery.AddressDeliveryFullEnter
import app.order.delivery.OrderInfoScreenState
import app.order.delivery.OrderScreenEvent
import app.res.AppResources
import ru.renrevo.app.ui.payment.block.PaymentChooserAction
import ru.renrevo.app.ui.payment.block.PaymentChooserBlockState
import ru.renrevo.app.ui.payment.block.PaymentChooserBlock
import ru.renrevo.app.widgets.compose.ErrorViewTopSlide
import ru.renrevo.common.ui.basecompose.func.ErrorView
import ru.renrevo.common.ui.basecompose.func.showLoadingIndicator
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.app.ui.common.composecomponents.informationaboutorder.components.orderInfoBlock
import ru.renrevo.app.ui.order.view.components.renderGiftCards
import ru.renrevo.app.ui.order.view.components.RecipientFriendCanEdit
import ru.renrevo.app.ui.order.view.components.RecipientFriendDontEdit
import ru.renrevo.app.ui.order.view.components.PaymentWriteKgls
import ru.renrevo.app.ui.order.view.components.TotalPayable
import ru.renrevo.app.ui.order.details.components.KglInfoRender
import ru.renrevo.app.ui.order.details.components.WeightDetails
import ru.renrevo.core.model.order.Certificates

@Composable
fun CheckoutList(
    modifier: Modifier = Modifier,
    checkoutState: CheckoutState,
    statePayment: PaymentChooserBlockState,
    orderInfoState: OrderInfoScreenState,
    enterAddressState: AddressDeliveryFullEnter,
    recipientFriend: MutableState<Boolean>,
    recipientName: MutableState<TextFieldValue>,
    recipientPhone: MutableState<TextFieldValue>,
    errorRecipientName: MutableState<String>,
    errorRecipientPhone: MutableState<String>,
    onClickInfo: () -> Unit,
    paymentByKgl: () -> Unit,
    addGiftCardClick: () -> Unit,
    eventClickCard: (card: Certificates) -> Unit,
    onRefresh: () -> Unit,
    actionPayment: (PaymentChooserAction) -> Unit,
    orderInfoAction: (OrderScreenEvent) -> Unit
) {
    // Branches on the checkout phase. CloseCheckout and any other state draw nothing.
    when (checkoutState) {
        is CheckoutState.Loading -> {
            showLoadingIndicator()
        }
        is CheckoutState.Initialization -> {
            // The list state is created here, outside the list, so the error effect below can
            // scroll the same list.
            val scrollState = rememberLazyListState()
            // On any recipient error, copy the server error into both fields and scroll to the top
            if (errorRecipientName.value.isNotBlank() || errorRecipientPhone.value.isNotBlank() || checkoutState.errorRecipientFriend != null) {
                // The effect key joins both field errors with the server message. A null message
                // is appended as the text "null", so any change in either field or in the message
                // restarts the effect. When the effect copies a non-null message into both fields,
                // the key changes, and the effect runs once more before the key settles.
                LaunchedEffect(
                    errorRecipientName.value +
                            errorRecipientPhone.value +
                            checkoutState.errorRecipientFriend?.message
                ) {
                    // A server recipient error replaces both field errors. A null message clears
                    // them to an empty string. When there is no server error, the fields keep
                    // their own errors and only the scroll happens.
                    if (checkoutState.errorRecipientFriend != null) {
                        errorRecipientName.value = checkoutState.errorRecipientFriend.message ?: ""
                        errorRecipientPhone.value = checkoutState.errorRecipientFriend.message ?: ""
                    }
                    // Moves the list back to its first item, so the recipient block near the top
                    // can be seen.
                    scrollState.scrollToItem(0)
                }
            }

            SwipeRefresh(
                state = rememberSwipeRefreshState(false),
                onRefresh = { onRefresh() },
            ) {
                Column {
                    // The address delivery error slides in above the list, outside the scrolling
                    // content.
                    ErrorViewTopSlide(failure = orderInfoState.errorAddressDelivery)
                    // Keeps 96dp of empty space after the last item and 8dp between blocks.
                    LazyColumn(
                        state = scrollState,
                        modifier = modifier.fillMaxSize().background(subBackgroundColor()),
                        contentPadding = PaddingValues(
                            bottom = 96.dp
                        ),
                        verticalArrangement = Arrangement
                            .spacedBy(8.dp)
                    ) {
                        item {
                            orderInfoBlock(
                                info = orderInfoState,
                                enterAddressState = enterAddressState,
                                eventAction = orderInfoAction
                            )
                        }
                        item {
                            // Recipient fields only apply to delivery. A null deliveryInfo or
                            // isDelivery hides the whole block.
                            if (checkoutState.basket.deliveryInfo?.isDelivery == true) {
                                val isExistGiftCode =
                                    checkoutState.basket.masterId != null
                                val isRecipient =
                                    checkoutState.orderPaymentResponse.paymentDetails.recipientPhone != null

                                // With a masterId and a recipient phone from the server, the
                                // recipient is shown read-only, and only if the name is also
                                // present. With no masterId, the editable form is shown. With a
                                // masterId but no phone, nothing is shown.
                                if (isExistGiftCode && isRecipient) {
                                    checkoutState.orderPaymentResponse.paymentDetails.recipientName?.let { name ->
                                        checkoutState.orderPaymentResponse.paymentDetails.recipientPhone?.let { phone ->
                                            RecipientFriendDontEdit(
                                                onClickInfo, name, phone
                                            )
                                        }
                                    }
                                } else if (!isExistGiftCode) {
                                    // The editable form gets the caller's MutableStates directly,
                                    // so typing and error changes go straight back to the caller.
                                    RecipientFriendCanEdit(
                                        onClickInfo,
                                        recipientFriend,
                                        recipientName,
                                        recipientPhone,
                                        errorRecipientName,
                                        errorRecipientPhone
                                    )
                                }
                            }
                        }
                        item {
                            PaymentChooserBlock(statePayment, actionPayment)
                        }
                        item {
                            // Gift cards are offered only when hasAlco is false or null, and only
                            // when there is no masterId.
                            if (checkoutState.basket.hasAlco != true) {
                                if (!(checkoutState.basket.masterId != null)) {
                                    renderGiftCards(
                                        checkoutState.orderPaymentResponse.paymentDetails.certificates,
                                        !checkoutState.basket.masterId.isNullOrBlank(),
                                        onClickGiftCard = {
                                            if (checkoutState.basket.masterId.isNullOrBlank()) eventClickCard(
                                                it
                                            )
                                        }
                                    ) {
                                        // The trailing lambda handles the add-card action by
                                        // calling addGiftCardClick.
                                        addGiftCardClick.invoke()
                                    }
                                }
                            }
                        }
                        item {
                            // Kgls write-off is offered only when there is no masterId and the
                            // server returned a remaining kglRem. If any link in that chain is
                            // null, the item is empty.
                            if (checkoutState.basket.masterId == null) {
                                checkoutState.orderPaymentResponse.paymentDetails.totalKgls?.totalRemKgls?.kglRem?.let { kglRem ->
                                    PaymentWriteKgls(
                                        kglRem.toInt(),
                                        checkoutState.paymentByKgl,
                                        checkoutState.basket.masterId.isNullOrBlank(),
                                        checkoutState.basket.hasAlco != true,
                                        { paymentByKgl() })
                                }
                            }
                        }
                        item {
                            // The totals follow the payment mode. Paying with kgls shows
                            // payInfoRem, otherwise payInfoAdd. A null payInfo shows nothing.
                            val payInfoList = if (checkoutState.paymentByKgl) {
                                checkoutState.orderPaymentResponse.paymentDetails.payInfo?.payInfoRem
                            } else {
                                checkoutState.orderPaymentResponse.paymentDetails.payInfo?.payInfoAdd
                            }
                            payInfoList?.let {
                                TotalPayable(
                                    it
                                )
                            }
                        }
                        item {
                            // When paying with kgls, the accrual block is always shown using
                            // totalRemKgls.kglAdd, and a missing value falls back to 0.0.
                            if (checkoutState.paymentByKgl) {
                                KglInfoRender(
                                    AppResources.kglInfoTitle,
                                    (checkoutState.orderPaymentResponse.paymentDetails.totalKgls?.totalRemKgls?.kglAdd
                                        ?: 0).toDouble(),
                                    checkoutState.basket.calcInfo?.kglInfo
                                )
                            } else {
                                // Without kgls payment, the block appears only for a non-null,
                                // non-zero totalAddKgls.kglAdd. For example, kglAdd 0 or null
                                // hides it, while kglAdd 12 shows 12.0.
                                if (checkoutState.orderPaymentResponse.paymentDetails.totalKgls?.totalAddKgls?.kglAdd != null &&
                                    checkoutState.orderPaymentResponse.paymentDetails.totalKgls?.totalAddKgls?.kglAdd != 0
                                ) {
                                    KglInfoRender(
                                        AppResources.kglInfoTitle,
                                        (checkoutState.orderPaymentResponse.paymentDetails.totalKgls?.totalAddKgls?.kglAdd
                                            ?: 0).toDouble(),
                                        checkoutState.basket.calcInfo?.kglInfo
                                    )
                                }
                            }
                        }
                        item {
                            // Weight is always the last item and is shown for every Initialization
                            // state.
                            WeightDetails(checkoutState.basket.totalWeight)
                        }
                    }
                }
            }
        }
        is CheckoutState.Error -> {
            // A load failure replaces the whole screen with the error view, and no refresh gesture
            // is offered here.
            ErrorView(failure = checkoutState.error)
        }
        CheckoutState.CloseCheckout -> {
        }
        else -> {
        }
    }
}
