package ru.renrevo.app.ui.order.details

import certificate.Certificate
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import ru.renrevo.app.ui.basket.checkout.CheckoutBasketState
import ru.renrevo.app.ui.order.view.NewAddress
import ru.renrevo.app.ui.order.view.OrderComment
import ru.renrevo.app.widgets.compose.ErrorViewTopSlide
import ru.renrevo.common.ui.BasketState
import ru.renrevo.common.ui.basecompose.func.ErrorView
import ru.renrevo.common.ui.basecompose.func.LoadingViews
import ru.renrevo.core.model.payment.PaymentBinding

// Picks the checkout content for the current basket state (loading, checkout or error)
// and keeps the recipient fields, the scroll position and the refresh wired up.
@Composable
fun CheckoutList(
    modifier: Modifier = Modifier,
    basketState: BasketState,
    commentForOrder: MutableState<OrderComment>? = null,
    commentForOrderClick: ((comment: Boolean) -> Unit),
    commentForDeliveryClick: ((comment: Boolean) -> Unit),
    chooseAPaymentClick: (to: Boolean, payment: PaymentBinding) -> Unit,
    onClickOnboardingInfo: (name: String, hasAction: Boolean, actionUrl: String) -> Unit,
    onClickInfo : (() -> Unit),
    recipientFriend: MutableState<Boolean>,
    recipientName: MutableState<TextFieldValue>,
    recipientPhone: MutableState<TextFieldValue>,
    errorRecipientName: MutableState<String>,
    errorRecipientPhone: MutableState<String>,
    paymentByKgl: (() -> Unit),
    commentForDelivery: MutableState<OrderComment>? = null,
    newAddress: MutableState<NewAddress>? = null,
    addGiftCardClick: (() -> Unit),
    eventClickCard: ((certificate: Certificate) -> Unit),
    onRefresh: (() -> Unit),
) {
    // States not matched below render nothing.
    when (basketState) {
        is BasketState.Loading -> LoadingViews()
        is CheckoutBasketState -> {
            // These values are remembered inside this branch only, so they reset to their defaults
            // whenever the state leaves the checkout branch, for example to Loading.
            val expandedKglInfo = remember { mutableStateOf(false) }
            val expandedInformationAboutOrder = remember { mutableStateOf(true) }
            val state = rememberLazyListState()
            // Keyed on the failure itself, so each new failure jumps the list to the top once. The
            // same failure shown again does not scroll.
            basketState.failure?.let { failure ->
                LaunchedEffect(failure) {
                    state.scrollToItem(0)
                }
            }
            // The key joins both field errors and the basket error message, so any change to one
            // of them relaunches the effect. A null message adds the text "null" to the key.
            if (errorRecipientName.value.isNotBlank() || errorRecipientPhone.value.isNotBlank() || basketState.error != null)
                LaunchedEffect(errorRecipientName.value + errorRecipientPhone.value + basketState.error?.message) {
                    // Writing the basket error into both fields changes the key and relaunches the
                    // effect once more. On that second run the written values are the same, so the
                    // key stays put. For example, with message "X" the key goes from "X" to "XXX"
                    // and then holds.
                    if (basketState.error != null) {
                        errorRecipientName.value = basketState.error?.message ?: ""
                        errorRecipientPhone.value = basketState.error?.message ?: ""
                    }
                    state.scrollToItem(0)
                }

            // Refreshing is always passed as false, so this state never keeps the indicator in its
            // refreshing position.
            SwipeRefresh(
                state = rememberSwipeRefreshState(isRefreshing = false),
                onRefresh = onRefresh
            ) {
                Column {
                    // The banner sits outside the list and does not scroll with it.
                    ErrorViewTopSlide(failure = basketState.failure)
                    LazyColumn(
                        modifier = modifier.fillMaxHeight(),
                        state = state,
                        contentPadding = PaddingValues(bottom = 96.dp),
                        content = CheckoutListItems(
                            basketState = basketState,
                            onClickInfo = onClickInfo,
                            recipientFriend = recipientFriend,
                            recipientName = recipientName,
                            recipientPhone = recipientPhone,
                            errorRecipientName = errorRecipientName,
                            errorRecipientPhone = errorRecipientPhone,
                            expandedInformationAboutOrder = expandedInformationAboutOrder,
                            commentForOrder = commentForOrder,
                            commentForOrderClick = commentForOrderClick,
                            commentForDelivery = commentForDelivery,
                            commentForDeliveryClick = commentForDeliveryClick,
                            newAddress = newAddress,
                            paymentByKgl = paymentByKgl,
                            chooseAPaymentClick = chooseAPaymentClick,
                            onClickOnboardingInfo = onClickOnboardingInfo,
                            addGiftCardClick = addGiftCardClick,
                            eventClickCard = eventClickCard,
                            expandedKglInfo = expandedKglInfo,
                        )
                    )
                }
            }
        }
        is BasketState.Error -> ErrorView(failure = basketState.failure)
        else -> {}
    }
}
