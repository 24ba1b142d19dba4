/*
 * Waits up to 20 seconds for the marker's await, then either hands ErrorAction to the auth reducer
 * or throws PaymentFailure.
 */
package app.spay

import spay.sdk.ui.AuthViewModel
import spay.sdk.ui.ErrorAction
import spay.sdk.ui.ServiceMarker
import kotlinx.coroutines.withTimeoutOrNull

class PaymentTimeoutJob(
    private val dispatcher: ServiceMarker,
    private val viewModel: AuthViewModel
) {

  suspend fun run() {
    // A timeout makes withTimeoutOrNull return null, which reaches the elvis and throws.
    withTimeoutOrNull(20000L) {
      dispatcher.await()
    }?.let {
      viewModel.reducer.handleAction(ErrorAction)
    } ?: throw PaymentFailure
  }
}
