/*
 * Keeps two independent screen states, bank cards and gift cards, each as a StateFlow that starts
 * in its Loading case. The request methods fetch a list from the API inside viewModelScope and
 * publish it as Loaded. The two mutation methods first publish Loading, call the repository, then
 * call the matching request method, so the list is re-read after each change.
 */
package ru.renrevo.app.ui.cards.mycards

import androidx.lifecycle.viewModelScope
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.api.GiftCardApi
import app.api.UserApi
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.core.model.giftCard.GiftCard
import ru.renrevo.core.model.user.Card
import javax.inject.Inject

class MyCardsViewModel @Inject constructor(
    private val profileRepository: UserApi,
    private val giftCardCardRepository: GiftCardApi,
    private val errorHandler: ErrorHandler
) : DisposableViewModel() {

    /**
     * Only this view model writes the state, through the private flows, and the public flows are
     * read-only views of them.
     */
    private val _cardsFlow: MutableStateFlow<CardsState> = MutableStateFlow(CardsState.CardsLoading)
    val cardsFlow = _cardsFlow.asStateFlow()

    private val _giftCardsFlow: MutableStateFlow<GiftCardsState> =
        MutableStateFlow(GiftCardsState.GiftCardsLoading)
    val giftCardsFlow = _giftCardsFlow.asStateFlow()

    val loading = MutableStateFlow(false)

    fun deleteCard(card: Card) {
        val errorCallback = ErrorCallback { }
        // On failure, the error state is published and the list is refetched, so a successful
        // refetch later replaces CardsError with CardsLoaded.
        viewModelScope.launch(errorHandler.exceptionHandler { error ->
            errorCallback.handler(error)
            _cardsFlow.value = CardsState.CardsError(error)
            requestCards()
        }) {
            _cardsFlow.value = CardsState.CardsLoading
            profileRepository.deleteCard(errorCallback, card.card)
            loading.value = false
            requestCards()
        }
    }

    fun deleteGiftCard(card: GiftCard) {
        val errorCallback = ErrorCallback { }
        viewModelScope.launch(errorHandler.exceptionHandler { error ->
            errorCallback.handler(error)
            requestGiftCards()
            _giftCardsFlow.value = GiftCardsState.GiftCardsError(error)
        }) {
            _giftCardsFlow.value = GiftCardsState.GiftCardsLoading
            giftCardCardRepository.addGiftCard(card.number, card.pin!!, errorCallback)
            loading.value = false
            requestGiftCards()
        }
    }

    fun requestCards() {
        val errorCallback = ErrorCallback { }
        // The exception handler only forwards to the callback, so a failed fetch leaves the flow
        // in its previous state, for example still CardsLoading.
        viewModelScope.launch(errorHandler.exceptionHandler { error -> errorCallback.handler(error) }) {
            val response = profileRepository.profileByCoroutines(errorCallback = errorCallback)
            // Master cards come first
            val cards =
                response.user.cards.sortedWith(compareBy<Card> { !it.isMaster })
            _cardsFlow.value = CardsState.CardsLoaded(cards)
        }
    }

    fun requestGiftCards() {
        val errorCallback = ErrorCallback { }
        viewModelScope.launch(errorHandler.exceptionHandler { error -> errorCallback.handler(error) }) {
            // Unlike requestCards, the fetched list is published as is, without sorting.
            val cards = giftCardCardRepository.getGiftCards(errorCallback = errorCallback)
            _giftCardsFlow.value = GiftCardsState.GiftCardsLoaded(cards)
        }
    }

}
