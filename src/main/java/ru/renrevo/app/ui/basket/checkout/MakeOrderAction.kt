/*
 * Places the order when the make-order button is pressed. For a friend recipient, the phone and
 * trimmed name are validated first, messages go into the shared error states, and checkout runs
 * only when both error states are blank; otherwise checkout runs at once with null recipient
 * fields. In both paths the courier flag comes from the current basket state and defaults to
 * false.
 */
package ru.renrevo.app.ui.basket.checkout

import ru.renrevo.app.ui.checkout.CheckoutFragment
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.input.TextFieldValue
import res.R
import ru.renrevo.app.ui.order.view.CommentUiState
import ru.renrevo.common.ui.BasketState

/**
 * Validates the recipient fields and places the order.
 */
internal class MakeOrderAction(
    private val recipientFriend: MutableState<Boolean>,
    private val recipientPhone: MutableState<TextFieldValue>,
    private val recipientName: MutableState<TextFieldValue>,
    private val errorRecipientPhone: MutableState<String>,
    private val errorRecipientName: MutableState<String>,
    private val fragment: CheckoutFragment,
    private val commentForOrder: MutableState<CommentUiState>,
    private val commentForDelivery: MutableState<CommentUiState>,
    private val composeView: ComposeView,
    private val basketStates: State<BasketState>
) : () -> Unit {
    override fun invoke() {
        if (recipientFriend.value) {
            val recipientPhoneNumber = recipientPhone.value.text
            // Only an invalid phone writes to the error state; a valid one leaves it as it is.
            if (!fragment.validationService.isValidPhone(recipientPhoneNumber)) {
                errorRecipientPhone.value = fragment.getString(R.string.enter_phone_number)
            }

            val recipientFirstName = recipientName.value.text.trim()
            if (!fragment.validationService.isValidName(recipientFirstName)) {
                // Prefers the name text from the checkout helper's description and falls back to a
                // generic string resource when the state is not a checkout state or holds no such
                // text.
                errorRecipientName.value = (basketStates.value as? CheckoutBasketState)
                    ?.helper?.description
                    ?.name
                    ?: composeView.resources.getString(R.string.error_user_first_name)
            }

            // On this path the phone keeps only its last ten characters, e.g. "+79161234567"
            // becomes "9161234567", and the name is sent trimmed with its first character
            // uppercased.
            if (errorRecipientPhone.value.isBlank() && errorRecipientName.value.isBlank()) {
                // Everything is valid. Make Order.
                fragment.getViewModelOf().checkout(
                    commentForOrder.value.text,
                    commentForDelivery.value.text,
                    (fragment.getViewModelOf().basketState.value as? CheckoutBasketState)?.basket?.deliveryInfo?.isCourier
                        ?: false,
                    recipientName.value.text.trim().replaceFirstChar { it.uppercaseChar() },
                    recipientPhone.value.text.substring(
                        recipientPhone.value.text.length - 10, recipientPhone.value.text.length
                    )
                )
            }
        } else {
            fragment.getViewModelOf().checkout(
                commentForOrder.value.text,
                commentForDelivery.value.text,
                (fragment.getViewModelOf().basketState.value as? CheckoutBasketState)?.basket?.deliveryInfo?.isCourier
                    ?: false,
                null,
                null
            )
        }
    }
}
