/*
 * Renders the make-order action button, with a caption from a string resource, the basket total
 * formatted by the fragment from the current basket state, and its visual state taken from
 * makeOrderState. The click handler is a MakeOrderAction wired to the same shared recipient, error
 * and comment states, so whatever those states hold at click time is what gets validated and
 * submitted.
 */
package ru.renrevo.app.ui.basket.checkout

import ru.renrevo.app.ui.checkout.CheckoutFragment
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import res.R
import ru.renrevo.app.ui.order.view.CommentUiState
import ru.renrevo.common.ui.BasketState
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

/**
 * Holds the make-order button content.
 */
internal class MakeOrderButtonContent(
    private val fragment: CheckoutFragment,
    private val basketStates: State<BasketState>,
    private val recipientFriend: MutableState<Boolean>,
    private val recipientPhone: MutableState<TextFieldValue>,
    private val recipientName: MutableState<TextFieldValue>,
    private val errorRecipientPhone: MutableState<String>,
    private val errorRecipientName: MutableState<String>,
    private val commentForOrder: MutableState<CommentUiState>,
    private val commentForDelivery: MutableState<CommentUiState>,
    private val composeView: ComposeView,
    private val makeOrderState: State<ActionButtonStates>
) {
    @Composable
    fun renderActionButton() {
        // Reading basketStates.value and makeOrderState.value here makes the button recompose when
        // either changes; each recomposition builds a new MakeOrderAction, but every instance
        // shares the same state holders.
        ActionButton(
            title = stringResource(R.string.make_order),
            basketText = fragment.formatTotal(basketStates.value),
            onActionButtonClick = MakeOrderAction(
                recipientFriend = recipientFriend,
                recipientPhone = recipientPhone,
                recipientName = recipientName,
                errorRecipientPhone = errorRecipientPhone,
                errorRecipientName = errorRecipientName,
                fragment = fragment,
                commentForOrder = commentForOrder,
                commentForDelivery = commentForDelivery,
                composeView = composeView,
                basketStates = basketStates
            ),
            actionButtonState = makeOrderState.value
        )
    }
}
