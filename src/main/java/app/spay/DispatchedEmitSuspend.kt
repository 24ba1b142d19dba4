package app.spay

import kotlinx.coroutines.X_2
import spay.sdk.ui.PaymentViewModel2
import ui.StoreRequest

/**
 * Forwards the request to emitStore, passing X_2.b() as the second argument.
 */
suspend fun dispatchedEmitSuspend(store: PaymentViewModel2, request: StoreRequest) {
    (store).emitStore.emit(request, X_2.b());
}
