package app.spay

import spay.sdk.ui.BnplViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Waits briefly, then drops the first entry from the selected items.
internal fun dismissFirstAfterDelay(viewModel: BnplViewModel): suspend CoroutineScope.() -> Unit = {
    delay(300L)
    viewModel.selectedItems.run {
        // Throws if the selection is empty when the delay ends.
        value -= value.first()
    }
}
