/*
 * No-argument suspend action that builds a SpasiboBonusesFlowCollector from the card repository,
 * request and dispatcher, and hands it to e_2.v.
 */
package app.spay

import kotlinx.coroutines.flow.e_2
import ui.CardRepository
import ui.CardRequest
import kotlinx.coroutines.CoroutineDispatcher

internal class CardSessionAction(
    private val cardRepo: CardRepository,
    private val request: CardRequest,
    private val dispatcher: CoroutineDispatcher,
) : suspend () -> Unit {
    override suspend fun invoke() {
        e_2.v(SpasiboBonusesFlowCollector(cardRepo, request, dispatcher))
    }
}
