/*
 * Models the bank-card list screen state as one of three cases: an error carrying a Failure,
 * loading, or loaded cards.
 */
package ru.renrevo.app.ui.cards.mycards

import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.user.Card

sealed class CardsState {
    class CardsError(val failure: Failure) : CardsState()
    object CardsLoading : CardsState()
    class CardsLoaded(val cards: List<Card>?) : CardsState()
}
