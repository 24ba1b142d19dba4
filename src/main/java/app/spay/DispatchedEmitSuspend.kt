package app.spay

import kotlinx.coroutines.Dispatchers
import spay.sdk.ui.PaymentViewModel2
import ui.StoreRequest

/**
 * Forwards the request to emitStore, passing Dispatchers.IO as the second argument.
 */
suspend fun dispatchedEmitSuspend(store: PaymentViewModel2, request: StoreRequest) {
    (store).emitStore.emit(request, Dispatchers.IO);
}
