/*
 * Declares the closed set of screen inputs: comment taps, edits and deletes for the order and the
 * delivery, expanding info, changing the order type or pickup time, contact requests, and edits or
 * clears of four address fields. Data objects stand for actions with no payload, and data classes
 * carry theirs. Sealing lets a when over these stay exhaustive.
 */
package app.order.delivery

import androidx.compose.ui.text.input.TextFieldValue

sealed interface OrderScreenEvent {

    data class OnClickCommentForOrder(val title: String) : OrderScreenEvent

    data class OnClickCommentForDelivery(val title: String) : OrderScreenEvent

    data class OnClickEditCommentFromModalForOrder(val title: String) : OrderScreenEvent

    data class OnClickEditCommentFromModalForDelivery(val title: String) : OrderScreenEvent

    data object OnClickDeleteCommentFromModalForOrder : OrderScreenEvent

    data object OnClickDeleteCommentFromModalForDelivery: OrderScreenEvent

    data class OnRequestModalCommentOrder(val text: String?) : OrderScreenEvent

    data class OnRequestModalCommentDelivery(val text: String?) : OrderScreenEvent

    data object OnClickExpandInfo : OrderScreenEvent

    data object OnClickChangeTypeDelivery : OrderScreenEvent

    data class OnClickContactMe(
        val canCancel: Boolean,
        val isRequestCallAgain: Boolean
    ) : OrderScreenEvent

    data object OnClickChangePickupTime : OrderScreenEvent

    /**
     * Each address-field event carries a whole TextFieldValue, so the selection and composition
     * state travel with the text rather than only the plain string.
     */
    data class OnTextChangePorch(val value: TextFieldValue) : OrderScreenEvent
    data class OnTextChangeFloor(val value: TextFieldValue) : OrderScreenEvent
    data class OnTextChangeIntercom(val value: TextFieldValue) : OrderScreenEvent
    data class OnTextChangeFlat(val value: TextFieldValue) : OrderScreenEvent

    data object OnClearTextPorch : OrderScreenEvent
    data object OnClearTextFloor : OrderScreenEvent
    data object OnClearTextIntercom : OrderScreenEvent
    data object OnClearTextFlat : OrderScreenEvent
}
