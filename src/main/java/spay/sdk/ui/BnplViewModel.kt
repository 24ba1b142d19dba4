package spay.sdk.ui

import app.spay.RetryCount
import core.FeatureFlags
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import spay.sdk.domain.model.BnplMethod
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/**
 * The pay screen's view model: the order's card list, the amount rows, the pay button's text and whether the main
 * pay button shows beside the offer to pay in parts (BNPL). [availability] holds the features the bank switched on.
 */
class BnplViewModel(
    metricFacade: MetricFacade,
    sPayDataContract: SPayDataContract,
    sPaySdkReducer: SPaySdkReducer,
    val availability: Map<RetryCount, RuleEvaluator>,
) : ViewModelWrapper(metricFacade, sPayDataContract, sPaySdkReducer) {
    val analytics = metricFacade
    val paymentViewModel = sPayDataContract
    /** The features the BNPL offer is checked against. */
    val attemptsCounter = availability
    val listOfCards = MutableStateFlow<ListOfCardsResponseBody?>(null)
    /** Held while a BNPL plan is being taken; the offer isn't shown meanwhile. */
    val bnplLock = Mutex()
    val buttonText = MutableStateFlow<SpayCardInfo?>(null)
    /** The amount rows: the parts of a BNPL plan, or the one amount to pay. */
    val paymentItems = MutableStateFlow<List<Any>>(emptyList())
    val isMainPaymentButtonVisible = MutableStateFlow(true)
    /** The messages shown over the screen, oldest first; each goes after a short while. */
    val selectedItems = MutableStateFlow<List<SpayCardInfo>>(emptyList())
    val bnplMethod: BnplMethod? get() = (paymentViewModel as PaymentViewModel).currentBnplMethod()

    fun setMainPaymentButtonVisible(isMainPaymentButtonVisible: Boolean) {
        this.isMainPaymentButtonVisible.value = isMainPaymentButtonVisible
    }

    /** Paying with loyalty points is offered only when the bank switched the bonuses on. */
    fun isLoyaltyAvailable() = FeatureFlags.isEnabled(availability, RetryCount.S_BONUSES, null)
}
