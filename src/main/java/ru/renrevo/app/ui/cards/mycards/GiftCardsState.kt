/*
 * Models the gift-card list screen state as an error carrying a Failure, loading, or a loaded
 * gift-card list.
 */
package ru.renrevo.app.ui.cards.mycards

import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.giftCard.GiftCard

sealed class GiftCardsState {
    class GiftCardsError(val failure: Failure) : GiftCardsState()
    object GiftCardsLoading : GiftCardsState()
    class GiftCardsLoaded(val giftCards: List<GiftCard>) : GiftCardsState()
}
