/*
 * Drives the order web-view screen. At construction it reads the share link from the stored
 * OrderScreenData, and screenState combines that link with the transaction-id flow. View events
 * are turned into analytics tracking, reducer actions or a share effect. Construction throws
 * UnexpectedStateException when the stored content is not OrderScreenData, so this view model can
 * only be created while that data is in storage.
 */
package spay.sdk.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import app.spay.EventAction
import app.spay.EventType
import app.spay.ScreenType
import app.spay.UnexpectedStateException
import spay.sdk.R
import spay.sdk.domain.OutcomeState.OrderScreenData
import spay.sdk.domain.model.PayStrategy

/**
 * ViewModel, связанный с этой feature.
 */
internal class OrderScreenViewModel(
    metricFacade: MetricFacade,
    sPayDataContract: SPayDataContract,
    sPaySdkReducer: SPaySdkReducer,
    sPayStorage: SPayStorage
) : ViewModelWrapper(metricFacade, sPayDataContract, sPaySdkReducer),
    OrderActionListener {

    val reducer: SPaySdkReducer = sPaySdkReducer
    /**
     * Holds the link to share; while it is null, ShareClicked emits no effect.
     */
    private val shareLink = MutableStateFlow<String?>(null)
    val shareLinkState: StateFlow<String?> = shareLink.asStateFlow()
    /**
     * Holds the last requested share effect; it is only written on ShareClicked and is never reset
     * to null in this class.
     */
    private val effects = MutableStateFlow<ShareEffect?>(null)
    val effectsState: StateFlow<ShareEffect?> = effects.asStateFlow()
    /**
     * Stays null until a subscriber arrives and combine has a value from each source; upstream
     * collection stops as soon as the last subscriber leaves.
     */
    val screenState: StateFlow<ScreenState?> = sPayDataContract
        .withTransactionIdState
        .combine(shareLinkState, ::ScreenStateTransform)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Инициализация ViewModel.
     */
    init {
        if (sPayStorage.state().content !is OrderScreenData) {
            throw UnexpectedStateException(sPayStorage.state().toString())
        }
        shareLink.value = (sPayStorage.state().content as OrderScreenData).shareLink
    }

    override fun handleEvent(event: ViewEvent) {
        when (event) {
            BackClicked -> {

                val event = AnalyticsEvent(
                    id = EventAction.TOUCH_BACK,
                    screenType = ScreenType.WEB_VIEW,
                    type = EventType.TOUCH
                )
                metricFacade.track(event)

                // With PayWithPartsOnly, back dispatches ExpiredState; any other strategy shows
                // the order screen again in Default mode and keeps the selected BNPL card (flag
                // false).
                reducer.handleAction(
                    if (dataContract.payStrategy.value is PayStrategy.PayWithPartsOnly) {
                        ExpiredState.INSTANCE
                    } else ShowOrderScreenEvent(PaymentState.Default, false)
                )
            }
            ShareClicked -> {

                val event = AnalyticsEvent(
                    id = EventAction.TOUCH_SHARE,
                    screenType = ScreenType.WEB_VIEW,
                    type = EventType.TOUCH
                )
                metricFacade.track(event)

                // The link becomes the single format argument of the share message string.
                shareLinkState.value?.let {
                    effects.value = ShareEffect(
                        text = FormattedText(
                            res = R.string.spay_bnpl_share_link_message,
                            value = listOf(it)
                        )
                    )
                }
            }

            // Web-view lifecycle events only report analytics and change no state.
            WebViewAppeared -> {
                val event = AnalyticsEvent(
                    id = EventAction.LC_WEB_VIEW_APPEARED,
                    type = EventType.LC,
                    screenType = ScreenType.WEB_VIEW
                )
                metricFacade.track(event)
            }
            WebViewDisappeared -> {

                val event = AnalyticsEvent(
                    id = EventAction.LC_WEB_VIEW_DISAPPEARED,
                    type = EventType.LC,
                    screenType = ScreenType.WEB_VIEW
                )
                metricFacade.track(event)
            }
        }
    }

}
