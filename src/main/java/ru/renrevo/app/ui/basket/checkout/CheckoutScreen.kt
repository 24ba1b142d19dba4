/*
 * Lays out the checkout screen as a Scaffold with a top bar, a floating order button and the
 * checkout list as its body. The screen keeps no state of its own. It passes the same basket
 * state, recipient fields, error texts and comment states to both MakeOrderButtonContent and
 * CheckoutContent, which is how values typed in the list reach the button. The Scaffold's padding
 * values go to the body so the list is laid out inside the area the bars leave free.
 */
package ru.renrevo.app.ui.basket.checkout

import ru.renrevo.app.ui.checkout.CheckoutFragment
import androidx.compose.material.FabPosition
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.input.TextFieldValue
import ru.renrevo.app.ui.order.view.DeliveryComment
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.BasketState

internal class CheckoutScreen(
    private val fragment: CheckoutFragment,
    private val basketStates: State<BasketState>,
    private val recipientFriend: MutableState<Boolean>,
    private val recipientPhone: MutableState<TextFieldValue>,
    private val recipientName: MutableState<TextFieldValue>,
    private val errorRecipientPhone: MutableState<String>,
    private val errorRecipientName: MutableState<String>,
    private val commentForOrder: MutableState<DeliveryComment>,
    private val commentForDelivery: MutableState<DeliveryComment>,
    private val composeView: ComposeView,
    private val makeOrderState: State<ActionButtonStates>
) {

    @Composable
    fun ScreenContent() {
        // The recipient name, phone and error arguments are ordered differently in the two
        // constructor calls below. They are all MutableState of matching types, so a swapped
        // position still compiles and has to be checked by hand.
        Scaffold(
            topBar = { TopBarContent(fragment).renderTopBar() },
            floatingActionButton = {
                MakeOrderButtonContent(
                    fragment,
                    basketStates,
                    recipientFriend,
                    recipientPhone,
                    recipientName,
                    errorRecipientPhone,
                    errorRecipientName,
                    commentForOrder,
                    commentForDelivery,
                    composeView,
                    makeOrderState
                ).renderActionButton()
            },
            floatingActionButtonPosition = FabPosition.a(),
        ) { paddingValues ->
            CheckoutContent(
                fragment,
                commentForOrder,
                recipientFriend,
                recipientName,
                recipientPhone,
                errorRecipientName,
                errorRecipientPhone,
                commentForDelivery,
                basketStates
            ).CheckoutContent(paddingValues)
        }
    }
}
