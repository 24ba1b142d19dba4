/*
 * Holds the immutable state of an order information screen; an updated state can be derived with
 * the data class copy, changing only the fields that differ.
 */
package app.order.delivery

import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.order.FeedbackStatus

/**
 * Every property has a default, so the no-argument constructor yields an expanded block with the
 * title and address editing hidden, express off, and every nullable field null.
 */
data class OrderInfoScreenState(
    val isExpanded: Boolean = true,
    val visibleTitle: Boolean = false,
    val visibleButtonBlock: ButtonsOrderInfoVisible? = null,
    val commentForDelivery: CommentState? = null,
    val commentForOrder: CommentState? = null,
    val date: String? = null,
    val isDelivery: Boolean? = null,
    val visibleUserEditAddress: Boolean = false,
    val addressDelivery: String? = null,
    val addressDeliveryFull: AddressDeliveryFull? = null,
    val addressShop: String? = null,
    val deliveryPrice: Double? = null,
    val isExpress: Boolean = false,
    val errorAddressDelivery: Failure? = null,
    val feedbackButtonHidden: Boolean? = null,
    val feedbackStatus: FeedbackStatus? = null
)
