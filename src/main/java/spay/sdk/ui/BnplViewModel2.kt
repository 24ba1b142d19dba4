/*
 * Drives the BNPL parts screen by deriving a chain of StateFlows from the payment status held by
 * the shared data contract. That status is mapped into cards, the payment plan, offer text, load
 * flags, the selected tool, readiness, pay ability and the status and content UI states, each
 * starting as null. Nine of these flows run only while collected (WhileSubscribed); the status
 * flow and the loading flow run eagerly for the whole viewModelScope. onEvent turns user events
 * into analytics events and into actions dispatched through the reducer, reading the current card
 * and tool values.
 */
package spay.sdk.ui

import androidx.lifecycle.viewModelScope
import app.spay.BnplAmountLoader
import app.spay.BnplStatusLoader
import app.spay.BnplTouchCancelSuspend
import app.spay.CardsLoader
import app.spay.CloseSource
import app.spay.InteractionType
import app.spay.ListOfCardsMapper2
import app.spay.OfferTextFlow
import app.spay.OfferTextLoader
import app.spay.PaymentPlanLoader
import app.spay.ReadyFlow
import app.spay.RetryCount
import app.spay.ScreenType
import app.spay.SelectedToolFlow
import app.spay.ToolSelector
import app.spay.TouchAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

internal class BnplViewModel2(
    metricFacade: MetricFacade,
    sPayDataContract: SPayDataContract,
    sPayStorage: SPayStorage,
    sPaySdkReducer: SPaySdkReducer,
    featuresHandler: FeaturesHandler,
    authHandler: AuthHandler,
    getAgreementLinksTitlesUseCase: GetAgreementLinksTitlesUseCase,
) : BaseViewModel(metricFacade, sPayDataContract, sPaySdkReducer) {

    private val sPayStorage = sPayStorage
    private val sPaySdkReducer = sPaySdkReducer
    private val featuresHandler = featuresHandler
    private val authHandler = authHandler
    private val getAgreementLinksTitlesUseCase = getAgreementLinksTitlesUseCase
    private val cardSelectionSource = BnplCardSelectionSource
    /**
     * The cast throws ClassCastException unless the contract is a PaymentViewModel3, which
     * supplies paymentStatus, bnplStatus, progressStatus and bnplAgreementStatus.
     */
    private val paymentViewModel3 = sPayDataContract as PaymentViewModel3
    private val paymentStatus = paymentViewModel3.paymentStatus
    /**
     * Holds whatever bnplStatus returns at construction; the mutable source is not kept, so this
     * flow's value never changes afterwards.
     */
    private val updatedBnplStatus = MutableStateFlow(
        paymentViewModel3.bnplStatus
    ).asStateFlow()
    private val activityProgressFlow = paymentViewModel3.progressStatus

    init {
        paymentViewModel3.payStrategyStatus
        // Resets the shared flag on PayStrategyState each time this view model is created.
        PayStrategyState.isHandled = false
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so paymentStatus
     * above must be assigned before these flows read it.
     */
    private val cardsFlow: StateFlow<ListOfCardsResponseBody?> = paymentStatus
        .mapLatest(ListOfCardsMapper2())
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    private val paymentPlanFlow: StateFlow<PaymentPlanBnplResponseBody?> = paymentStatus
        .mapLatest(BnplAmountLoader(sPayDataContract))
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * paymentPlanFlow feeds offerTextRequestFlow, which feeds offerTextLoadedFlow; mapLatest
     * cancels an unfinished mapping when a newer upstream value arrives.
     */
    private val offerTextRequestFlow: StateFlow<OfferTextPlanModel?> = paymentPlanFlow
        .mapLatest(PaymentPlanLoader())
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    private val offerTextLoadedFlow: StateFlow<Unit?> = offerTextRequestFlow
        .mapLatest(OfferTextLoader())
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    private val cardsLoadedFlow: StateFlow<BnplCardsUiState?> = paymentStatus
        .mapLatest(CardsLoader())
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    init {
        // Started eagerly in viewModelScope, so it keeps collecting paymentStatus until the scope
        // ends, even without subscribers; the resulting StateFlow is not stored.
        LoadingFlow(paymentStatus)
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    }

    val selectedToolFlow: StateFlow<ListOfCardsResponseBody.PaymentToolInfo.Tool?> = cardsFlow
        .mapLatest(SelectedToolFlow(this, sPayDataContract))
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * combine needs each source to emit once, and both StateFlows start with null, so the
     * ReadyFlow transform runs as soon as this flow is collected.
     */
    private val readyFlow: StateFlow<Boolean?> = combine(
        offerTextLoadedFlow, cardsLoadedFlow, ReadyFlow()
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * filterNotNull keeps canPayFlow at null until both the card list and a selected tool are
     * non-null.
     */
    private val canPayFlow: StateFlow<Boolean?> = combine(
        cardsFlow.filterNotNull(), selectedToolFlow.filterNotNull(), ToolSelector(this)
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    private val statusesFlow: StateFlow<BnplStatusUiState?> = paymentPlanFlow
        .mapLatest(BnplStatusLoader(this))
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * The middle source parses offerText with OfferParser and yields null when the plan or its
     * offerText is null.
     */
    private val uiStateFlow: StateFlow<BnplContentUiState?> = combine(
        statusesFlow,
        paymentPlanFlow.mapLatest { plan -> plan?.offerText?.let { OfferParser.parse(it) } },
        OfferTextFlow()
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    fun onEvent(event: BnplEvent) {
        when (event) {
            is LinkEvent -> {
                val type = event.type
                val url = event.url
                when (type) {
                    // Type 0 records a contract view and 1 an agreement view; any other type sends
                    // no analytics, but the link is still opened.
                    0 -> metricFacade.sendEvent(
                        AnalyticsEvent(TouchAction.TOUCH_CONTRACT_VIEW, ScreenType.BNPL_PARTS_VIEW, InteractionType.TOUCH)
                    )
                    1 -> metricFacade.sendEvent(
                        AnalyticsEvent(TouchAction.TOUCH_AGREEMENT_VIEW, ScreenType.BNPL_PARTS_VIEW, InteractionType.TOUCH)
                    )
                }
                (sPaySdkReducer as SPaySdkReducerImpl).dispatch(OpenLink(url))
            }

            is UpdateCheckBoxAgreementStatus -> {
                // Writes the checkbox state into the shared contract, where other holders of
                // PaymentViewModel3 can read it.
                paymentViewModel3.bnplAgreementStatus.value = event.checked
                metricFacade.sendEvent(
                    AnalyticsEvent(TouchAction.TOUCH_APPROVE_BNPL, ScreenType.BNPL_PARTS_VIEW, InteractionType.TOUCH)
                )
            }

            is CancelEvent -> {
                // Launched on Main in viewModelScope, so the cancel work stops if the view model
                // is cleared.
                viewModelScope.launch(Dispatchers.Main, block = BnplTouchCancelSuspend(this@BnplViewModel2))
            }

            is CardsEvent -> {
                // A missing list counts as 0; with one card the count is 1, so neither the event
                // nor the card selection is sent.
                val toolsCount = cardsFlow.value?.paymentToolInfo?.toolList?.size.orZero()
                if (toolsCount > 1) {
                    metricFacade.sendEvent(
                        AnalyticsEvent(TouchAction.TOUCH_CARD, ScreenType.BNPL_PARTS_VIEW, InteractionType.TOUCH)
                    )
                    (sPaySdkReducer as SPaySdkReducerImpl).dispatch(OpenCardSelection(cardSelectionSource, null, false))
                }
            }

            is PayEvent -> {
                // The analytics event is sent before the checks below, so it is recorded even when
                // no ToolSelected is dispatched.
                metricFacade.sendEvent(
                    AnalyticsEvent(TouchAction.TOUCH_PAY, ScreenType.BNPL_PARTS_VIEW, InteractionType.TOUCH)
                )
                val selectedTool = selectedToolFlow.value ?: return
                val toolList = cardsFlow.value?.paymentToolInfo?.toolList ?: return
                // Returns without dispatching if the selected card number is absent from the
                // current list.
                val selectedCard = toolList
                    .firstOrNull { tool -> tool.cardNumber == selectedTool.cardNumber } ?: return
                // True only when both the BY_USER and BY_SYSTEM checks pass for RetryCount.BNPL.
                val storePaymentTool = featuresHandler.isAvailable(
                    RetryCount.BNPL,
                    CloseSource.BY_USER
                ) && featuresHandler.isAvailable(RetryCount.BNPL, CloseSource.BY_SYSTEM)
                // && short-circuits, so authHandler is cast to AuthHandlerImpl only when the
                // REFRESH_TOKEN check passes.
                val loginRequired = featuresHandler.isAvailable(RetryCount.REFRESH_TOKEN, null) &&
                        (authHandler as AuthHandlerImpl).isLoginRequired
                (sPaySdkReducer as SPaySdkReducerImpl).dispatch(
                    ToolSelected(
                        loginRequired = loginRequired,
                        tool = selectedCard,
                        storePaymentTool = storePaymentTool,
                        null,
                    )
                )
            }
        }
    }
}
