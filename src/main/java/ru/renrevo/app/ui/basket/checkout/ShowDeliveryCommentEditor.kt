/*
 * Opens a text-editing bottom sheet for the delivery comment, prefilled with the current comment
 * text and the given checkbox state, using a localized hint.
 */
package ru.renrevo.app.ui.basket.checkout

import ru.renrevo.app.ui.checkout.CheckoutFragment
import androidx.compose.runtime.MutableState
import resources.StringRes
import ru.renrevo.app.ui.order.view.DeliveryComment
import ru.renrevo.app.widgets.compose.EditTextBottomSheet

internal class ShowDeliveryCommentEditor(
    private val fragment: CheckoutFragment,
    private val commentForDelivery: MutableState<DeliveryComment>,
    private val isChecked: Boolean
) {

    /**
     * This is a suspend function, so it runs only inside a coroutine. The class reads
     * commentForDelivery but never writes it.
     */
    suspend operator fun invoke() {
        val hint = fragment.requireContext().getString(StringRes.comment_delivery_hint)
        fragment.bottomSheetManager.show(
            EditTextBottomSheet.create(
                hint,
                text = commentForDelivery.value.text,
                isCheckBoxChecked = isChecked,
                hint = hint
            )
        )
    }
}
