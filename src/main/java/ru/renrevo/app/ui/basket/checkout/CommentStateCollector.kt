/*
 * Rebuilds the delivery and order comment UI states from each basket state, keeping text already
 * held and otherwise falling back to the text stored in the basket; error states are forwarded to
 * the view model.
 */
package ru.renrevo.app.ui.basket.checkout

import ru.renrevo.app.ui.checkout.CheckoutFragment
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.app.ui.order.view.CommentUiState
import ru.renrevo.common.ui.BasketState

/**
 * Keeps checkout comments in sync with the basket state.
 */
internal class CommentStateCollector(
    private val commentForDelivery: MutableState<CommentUiState>,
    private val commentForOrder: MutableState<CommentUiState>,
    private val fragment: CheckoutFragment
) : FlowCollector<BasketState> {
    override suspend fun emit(state: BasketState) {
        when (state) {
            is CheckoutBasketState -> {
                val basket = state.basket
                // Missing delivery info counts as non-courier, which hides the delivery comment
                // icon.
                val isCourier = basket.deliveryInfo?.isCourier ?: false
                // Existing text wins: if the delivery comment already holds "ring twice", a new
                // basket with another stored comment does not replace it; only null text is filled
                // from the basket.
                commentForDelivery.value = CommentUiState(
                    showComment = true,
                    showCommentIcon = isCourier,
                    text = commentForDelivery.value.text ?: basket.deliveryInfo?.comment
                )
                commentForOrder.value = CommentUiState(
                    showComment = true,
                    showCommentIcon = true,
                    text = commentForOrder.value.text ?: basket.orderComment
                )
            }

            is CheckoutErrorState -> fragment.viewModel.onCommentError()
            else -> Unit
        }
    }
}
