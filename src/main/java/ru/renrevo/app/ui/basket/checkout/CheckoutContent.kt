/*
 * Renders the checkout body: it reads the current basket state and hands it to CheckoutList,
 * together with the shared mutable form states and a set of callback objects bound to the
 * fragment. Each callback object forwards one user action from the list back to the fragment or
 * its view model, so the list itself holds no fragment reference.
 */
package ru.renrevo.app.ui.basket.checkout

import ru.renrevo.app.ui.checkout.CheckoutFragment
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.foundation.layout.padding
import ru.renrevo.app.ui.order.details.CheckoutList
import ru.renrevo.app.ui.order.view.DeliveryComment
import ru.renrevo.common.ui.BasketState

/**
 * The MutableState parameters are the same instances CheckoutScreen gives to the order button, so
 * edits made in the list are visible to that button.
 */
internal class CheckoutContent(
    private val fragment: CheckoutFragment,
    private val commentForOrder: MutableState<DeliveryComment>,
    private val recipientFriend: MutableState<Boolean>,
    private val recipientName: MutableState<TextFieldValue>,
    private val recipientPhone: MutableState<TextFieldValue>,
    private val errorRecipientName: MutableState<String>,
    private val errorRecipientPhone: MutableState<String>,
    private val commentForDelivery: MutableState<DeliveryComment>,
    private val basketStates: State<BasketState>
) {

    @Composable
    fun CheckoutContent(paddingValues: PaddingValues) {
        // Reading value inside the composable subscribes this scope to basketStates, so a new
        // BasketState recomposes the list.
        val basketState = basketStates.value
        CheckoutList(
            Modifier.padding(paddingValues),
            basketState,
            commentForOrder,
            CommentEditorAction(fragment, commentForOrder),
            LaunchDeliveryCommentEditor(fragment, commentForDelivery),
            OnPaymentSelected(fragment),
            ShowFieldError(fragment),
            ShowRecipientFriendBottomSheet(fragment),
            recipientFriend,
            recipientName,
            recipientPhone,
            errorRecipientName,
            errorRecipientPhone,
            RemoveGiftCard(fragment),
            commentForDelivery,
            fragment.getViewModelOf().bindingResponseEvents(),
            ShowAddGiftCard(fragment),
            OnCardSelected(fragment),
            ToggleCertificate(fragment)
        )
    }
}
