/*
 * Fetches Spasibo bonuses with the holder's request body and emits two states into the given
 * collector. The first is a loading wrapper; the second is loaded bonuses, a retry flow, or the
 * detached-card state.
 */
package app.spay

import core.BonusesLoaded
import spay.sdk.ui.DetachedCardState
import core.LoadingPayload
import spay.sdk.ui.PaymentApiImpl
import spay.sdk.ui.ResultWrapper
import spay.sdk.ui.RetryFlow
import core.SpasiboBonusesRepository
import core.SpasiboRequestHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.spasibo.SpasiboBonusesResponseBody

/**
 * Загружает бонусы Спасибо и передаёт состояния загрузки в коллектор потока.
 */
class SpasiboBonusesFlowCollector(
    private val bonusesRepository: SpasiboBonusesRepository,
    private val requestHolder: SpasiboRequestHolder,
    private val dispatcher: CoroutineDispatcher,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // Loading is emitted before the request, so observers see it while the API call suspends.
        collector.emit(ResultWrapper(LoadingPayload()))

        val requestBody = requestHolder.requestBody
        val response = (bonusesRepository.api as PaymentApiImpl).getSpasiboBonuses(requestBody)

        val nextState = when (response) {
            is ContentResponse.Failure -> when (response.error) {
                // Only missing internet offers a retry, which rebuilds CardSessionAction from the
                // same repository, holder and dispatcher. The repository is not reset in this
                // case.
                ErrorEntity.NoInternet ->
                    RetryFlow(CardSessionAction(bonusesRepository, requestHolder, dispatcher))
                else -> {
                    // Any other failure resets the repository before falling back to the
                    // detached-card state.
                    SpasiboBonusesRepository.reset(bonusesRepository)
                    DetachedCardState
                }
            }
            is ContentResponse.Success -> {
                // Bonuses count as loaded only when loyalty info is present and maxPointsAmount is
                // positive. For example, null data or a maxPointsAmount of 0 resets the repository
                // and detaches.
                val data = response.data as SpasiboBonusesResponseBody?
                if (data?.loyaltyAppInfo != null && data.loyaltyAppInfo.maxPointsAmount > 0) {
                    BonusesLoaded(data)
                } else {
                    SpasiboBonusesRepository.reset(bonusesRepository)
                    DetachedCardState
                }
            }
        }

        // Exactly one result state follows the loading state on every path that does not throw.
        collector.emit(nextState)
    }
}
