/*
 * Suspends while collecting the view model's basket state into a CommentStateCollector that
 * updates the two shared comment states, so it returns only when that collection ends, for example
 * on cancellation.
 */
package ru.renrevo.app.ui.basket.checkout

import ru.renrevo.app.ui.checkout.CheckoutFragment
import androidx.compose.runtime.MutableState
import ru.renrevo.app.ui.order.view.CommentUiState

/**
 * Coroutine runner for order comment state.
 */
internal class CommentSyncCoroutine(
    private val fragment: CheckoutFragment,
    private val commentForDelivery: MutableState<CommentUiState>,
    private val commentForOrder: MutableState<CommentUiState>
) {
    suspend fun run() {
        fragment.getViewModelOf().basketState.collect(
            CommentStateCollector(commentForDelivery, commentForOrder, fragment)
        )
    }
}
