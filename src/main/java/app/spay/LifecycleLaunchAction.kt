package app.spay

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.PaymentStateHolder
import spay.sdk.ui.PaymentViewModel2

class LifecycleLaunchAction(private val owner: PaymentViewModel2, private val viewModel: PaymentStateHolder) :
    Function0<Unit> {
    override fun invoke() {
        // Starts LifecycleLaunchBlock in a coroutine from N_2.a(owner), on the context Dispatchers.IO
        // returns.
        owner.viewModelScope.launch(Dispatchers.IO, block = LifecycleLaunchBlock(owner, viewModel))
    }
}
