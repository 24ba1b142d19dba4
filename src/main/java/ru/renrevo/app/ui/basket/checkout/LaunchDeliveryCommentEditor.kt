/*
 * Adapts the fragment's delivery-comment editor to a (Boolean) -> Unit callback. invoke forwards
 * the checkbox flag to launchDeliveryCommentEditor, which starts the editor through the fragment's
 * lifecycleScope.
 */
package ru.renrevo.app.ui.basket.checkout

import ru.renrevo.app.ui.checkout.CheckoutFragment
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import ru.renrevo.app.ui.order.view.DeliveryComment

internal class LaunchDeliveryCommentEditor(
    private val fragment: CheckoutFragment,
    private val commentForDelivery: MutableState<DeliveryComment>
) : (Boolean) -> Unit {

    fun launchDeliveryCommentEditor(isChecked: Boolean) {
        fragment.lifecycleScope.f {
            // A new editor object is built on each call, so it reads the comment text current at
            // that moment.
            ShowDeliveryCommentEditor(fragment, commentForDelivery, isChecked).invoke()
        }
    }

    override fun invoke(isChecked: Boolean) {
        launchDeliveryCommentEditor(isChecked)
    }
}
