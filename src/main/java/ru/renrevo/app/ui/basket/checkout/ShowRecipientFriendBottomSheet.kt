/*
 * A no-argument callback for the recipient-friend option. It launches a coroutine in the
 * fragment's lifecycleScope to run the suspending ShowRecipientFriendSheet.
 */
package ru.renrevo.app.ui.basket.checkout

import ru.renrevo.app.ui.checkout.CheckoutFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class ShowRecipientFriendBottomSheet(
    private val fragment: CheckoutFragment
) : () -> Unit {

    override fun invoke() {
        fragment.lifecycleScope.launch {
            ShowRecipientFriendSheet(fragment).invoke()
        }
    }
}
