/*
 * Suspending wrapper that hands the card store and dispatcher to the repository's loadCards and
 * returns when it does.
 */
package app.spay

import spay.sdk.ui.CardsStore
import spay.sdk.ui.PaymentRepository2
import kotlinx.coroutines.CoroutineDispatcher

public suspend fun dispatchLambda(
    repository: PaymentRepository2,
    request: CardsStore,
    dispatcher: CoroutineDispatcher
) {
    repository.loadCards(request, dispatcher)
}
