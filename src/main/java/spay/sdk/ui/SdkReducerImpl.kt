/*
 * Turns each screen event into a change of the shared SPay state. Most branches either dispatch a
 * ready state object to SPayStorage, or copy the current state with new content and an isLoading
 * flag through setState. Some branches also write to SPayDataContract (the OTP flag, scenario,
 * status, log mode and id) or report to MetricFacade. Card loading keeps the last complete request
 * so that later partial requests can be filled in, and an OTP flag in the data contract stops a
 * second code request. applyErrorState maps request errors to retry or generic error content.
 */
package spay.sdk.ui

import app.spay.MerchantDataMissingException
import app.spay.MetricType
import app.spay.ResponseLogMode
import app.spay.ResponseStatusEvent
import app.spay.ScreenType
import spay.sdk.domain.model.DeprecatedPaymentMethod
import spay.sdk.domain.model.HelperScenario
import spay.sdk.domain.model.MerchantData
import spay.sdk.domain.model.PayStrategy
import spay.sdk.domain.model.request.CreateOtpSdkRequestBody
import spay.sdk.domain.model.response.ErrorEntity
import ui.OtpFailed
import ui.OtpStateEvent

class SdkReducerImpl(
    val sPayStorage: SPayStorage,
    val sPayDataContract: SPayDataContract,
    val metricFacade: MetricFacade
) : SPaySdkReducer {

    // Last request with all card values set; fills the values missing in later requests
    var lastCardsRequest: LoadCardsAction? = null

    /**
     * An event with no branch here leaves the state as it is.
     */
    override fun handleAction(action: ScreenEvent) {
        // A branch that returns early leaves handleAction with no state write. setState with
        // copy() keeps every field of the current state except the ones named, while dispatch
        // hands a whole state object to the storage.
        when (action) {
            is ResetAction -> {
                sPayStorage.dispatch(ResetState)
            }
            is PaymentStatusAction -> {
                // Only success and the two failure kinds are handled: a SuccessStatus gives
                // isLoading false, ErrorState or FailedStatus gives true, and any other status
                // returns with the state untouched.
                val isFailed = when (action.status) {
                    is SuccessStatus -> false
                    is ErrorState, is FailedStatus -> true
                    else -> return
                }
                val state = sPayStorage.state().copy(
                    content = PaymentTokenResult(action.status),
                    isLoading = isFailed
                )

                sPayStorage.setState(state)
            }
            is PaymentTokenAction -> {
                // Dispatches the Empty token status; BnplScenarioAction below dispatches the same
                // value after setting the scenario.
                sPayStorage.dispatch(PaymentTokenStatusState.Empty)
            }
            is ShowBottomSheetAction -> {
                // The sheet becomes the screen content and isLoading is cleared, as in the card
                // list, bank auth, message and stop branches.
                sPayStorage.setState(
                    state = sPayStorage.state().copy(
                        content = BottomSheetState(action.sheet),
                        isLoading = false
                    )
                )
            }
            is CloseEvent -> sPayStorage.dispatch(CloseState)
            is ShowSelectCardScreenEvent -> {
                sPayStorage.setState(
                    sPayStorage.state().copy(
                        content = SelectCardState(action.mode, action.listOfCards),
                        isLoading = false
                    )
                )
            }
            is ShowOrderScreenEvent -> {
                // The event's dropSelectedCardForBnpl flag is passed on as dropTemplateForBnpl.
                sPayStorage.dispatch(ShowScreenState(action.mode, dropTemplateForBnpl = action.dropSelectedCardForBnpl))
            }
            is ShowScreenAction -> {
                // The screen is always PROFILE_VIEW; only the name comes from the action.
                sPayStorage.dispatch(ShowScreenState(screen = ScreenType.PROFILE_VIEW, name = action.name))
            }
            is ErrorApplyAction -> applyErrorState(action.error, action.timeout)
            is RetryWithDelayAction -> {
                // Uses a fixed timeout of 45 * 1000 = 45000 rather than one carried by the event,
                // as ErrorApplyAction does.
                applyErrorState(action.error, 45 * 1000L)
            }
            is CallbackAction -> {
                // The callback runs at once, inside handleAction on the caller's thread, and this
                // branch changes no state.
                action.callback()
            }
            is CompletionCallbackAction -> {
                action.callback()
            }
            is LoadCardsAction -> {
                // The cache is refreshed only when needOtp, paymentTool and isDefault are all set.
                // merchantCustomer is copied as given, null included.
                if (action.isDefault != null && action.needOtp != null && action.paymentTool != null) {
                    lastCardsRequest = LoadCardsAction(
                        needOtp = action.needOtp,
                        paymentTool = action.paymentTool,
                        isDefault = action.isDefault,
                        merchantCustomer = action.merchantCustomer
                    )
                }

                // Each missing value falls back to the cached request, and with no cache the !!
                // throws NullPointerException. Example: a first call with needOtp = false,
                // isDefault = true and a tool caches them; a later call with only paymentTool set
                // reuses needOtp = false and isDefault = true with the new tool.
                val needOtp = action.needOtp ?: lastCardsRequest?.needOtp!!
                val paymentTool = action.paymentTool ?: lastCardsRequest?.paymentTool!!
                val isDefault = action.isDefault ?: lastCardsRequest?.isDefault!!
                // Unlike the three values above, merchantCustomer has no !! and may stay null.
                val merchantCustomer = action.merchantCustomer ?: lastCardsRequest?.merchantCustomer

                // The when picks one state: needOtp wins over the pay strategy, a
                // DeprecatedPaymentMethod strategy comes next, and everything else gets
                // StandardOtpState.
                sPayStorage.dispatch(
                    when {
                        needOtp -> {
                            // Once the flag is set, a repeat OTP load shows the DoubleOtpCall
                            // dialog, and the return skips the outer dispatch.
                            if (sPayDataContract.otpRequested) {
                                sPayStorage.dispatch(ErrorDialogState(ErrorEntity.DoubleOtpCall))
                                return
                            }
                            // The flag is set before the request is built, so a later needOtp load
                            // hits the check above.
                            sPayDataContract.otpRequested = true
                            // With no merchant data there is no order id or authorization for the
                            // request, so the branch throws MerchantDataMissingException.
                            val merchantData: MerchantData = sPayDataContract.merchantData ?: throw MerchantDataMissingException
                            // The callback captures the resolved paymentTool, isDefault and
                            // merchantCustomer and dispatches StandardOtpState, whatever the pay
                            // strategy is.
                            CreateOtpState(
                                params = OtpRequestParams(
                                    authorization = merchantData.authorization,
                                    body = CreateOtpSdkRequestBody(orderId = merchantData.orderId,
                                        phoneNumber = sPayDataContract.phone(),
                                        paymentId = paymentTool.paymentId
                                    )
                                ),
                                callback = {
                                    sPayStorage.dispatch(
                                        StandardOtpState(
                                            paymentTool = paymentTool,
                                            useCached = isDefault,
                                            merchantCustomer = merchantCustomer
                                        )
                                    )
                                }
                            )
                        }
                        // The deprecated OTP state takes no merchantCustomer.
                        sPayDataContract.payStrategy.value is DeprecatedPaymentMethod -> DeprecatedOtpState(
                            paymentTool = paymentTool,
                            useCached = isDefault
                        )
                        else -> StandardOtpState(
                            paymentTool = paymentTool,
                            useCached = isDefault,
                            merchantCustomer = merchantCustomer
                        )
                    }
                )

            }
            // The OTP screen keeps its card; a code being checked or confirmed shows the progress.
            is OtpStateEvent -> sPayStorage.setState(
                sPayStorage.state().copy(content = action.details.copy(otp = action.state), isLoading = action.state !is OtpFailed)
            )
            is SdkAuthAction -> sPayStorage.dispatch(SdkAuthState(action.body))
            is SessionIdAction -> sPayStorage.dispatch(SessionIdResult(action.body))
            is BankAuthAction -> sPayStorage.setState(
                state = sPayStorage.state().copy(
                    content = BankAuthState(action.method, action.authMethod),
                    isLoading = false
                )
            )
            is MessageAction -> sPayStorage.setState(
                state = sPayStorage.state().copy(
                    content = MessageState(action.text),
                    isLoading = false
                )
            )
            is StopAction -> sPayStorage.setState(
                state = sPayStorage.state().copy(
                    content = StopState,
                    isLoading = false
                )
            )
            is StatusAction -> {
                // Log mode and pay strategy are written to the data contract before the state is
                // replaced.
                sPayDataContract.setResponseLogMode(ResponseLogMode.ALL_RESPONSES)
                sPayDataContract.setStatus(PayStrategy.PayOnline)
                // Stores a new PaymentState instead of a copy of the current one, so earlier
                // content and flags are not carried over by copy().
                sPayStorage.setState(PaymentState(DefaultState.INSTANCE))
            }
            is ErrorHelperAction -> sPayStorage.setState(
                state = sPayStorage.state().copy(
                    content = ErrorHelperState(action.error),
                    isLoading = true
                )
            )
            is CardLoadedAction -> sPayStorage.dispatch(CardLoadedState.Default)
            is ErrorDialogAction -> sPayStorage.setState(
                state = sPayStorage.state().copy(
                    content = ErrorDialogState(action.error),
                    isLoading = true
                )
            )
            is IdAction -> sPayDataContract.setId(action.id)
            is PaymentTypeAction -> sPayStorage.dispatch(DefaultState.INSTANCE)
            is BnplScenarioAction -> {
                // The scenario is written first, so it is already BNPL when the Empty status is
                // dispatched.
                sPayDataContract.scenario = HelperScenario.BNPL
                sPayStorage.dispatch(PaymentTokenStatusState.Empty)
            }
            is BnplHelperAction -> sPayStorage.dispatch(HelpersState(action.helpers))
            is DetachedAction -> sPayStorage.setState(
                state = sPayStorage.state().copy(
                    isLoading = false
                )
            )
            // Matched with equals() against the ResetRequested value rather than by type.
            ResetRequested -> sPayStorage.dispatch(ResetRequestedState)
            is RevokeTokenResult -> {
                // Both outcomes track an event on PROFILE_VIEW with MetricType.RS_GOOD and then
                // call onRevoke. Only the event name differs between a failed and a good revoke.
                if (action.result is RevokeFailed) {
                    metricFacade.track(
                        AnalyticsEvent(
                            ResponseStatusEvent.RS_FAIL_REVOKE_TOKEN_SDK,
                            ScreenType.PROFILE_VIEW,
                            MetricType.RS_GOOD
                        )
                    )
                    action.result.onRevoke.invoke()
                } else {
                    metricFacade.track(
                        AnalyticsEvent(
                            ResponseStatusEvent.RS_GOOD_REVOKE_TOKEN_SDK,
                            ScreenType.PROFILE_VIEW,
                            MetricType.RS_GOOD
                        )
                    )
                    action.result.onRevoke.invoke()
                }
            }
            is FraudMonReviewAction -> {

                // Each check outcome is wrapped in FraudMonCheckState together with its
                // checkResult, except FraudMonPassed, which has none. Any other model returns and
                // leaves the state as it is.
                val result = when (val fraud = action.fraudMonReviewState) {
                    is FraudMonPassed -> FraudMonCheckState(FraudMonPassedResult)
                    is FraudMonWarning -> FraudMonCheckState(FraudMonWarningResult(fraud.checkResult))
                    is FraudMonReview -> FraudMonCheckState(FraudMonReviewResult(fraud.checkResult))
                    is FraudMonDenied -> FraudMonCheckState(FraudMonDeniedResult(fraud.checkResult))
                    is FraudMonBlocked -> FraudMonCheckState(FraudMonBlockedResult(fraud.checkResult))
                    else -> return
                }

                // isLoading is true only for blocked and denied outcomes; passed, warning and
                // review set it false.
                sPayStorage.setState(
                    state = sPayStorage.state().copy(
                        content = result,
                        isLoading = (result.outcome is FraudMonBlockedResult || result.outcome is FraudMonDeniedResult)
                    )
                )
            }
            is SendOtpAction -> {
                // The OTP bottom sheet is dispatched first. The state is then read again and its
                // content replaced with OtpSendState, which carries the request and type.
                sPayStorage.dispatch(BottomSheetState(OtpSheet()))
                sPayStorage.setState(
                    sPayStorage.state().copy(
                        content = OtpSendState(action.request, action.type),
                        isLoading = false
                    )
                )
            }
            is ErrorToastAction -> {
                // Fixed message text, with isLoading true as in the fraud and authentication
                // failure branches below.
                sPayStorage.setState(
                    state = sPayStorage.state().copy(
                        content = UnknownErrorResult("Системная или внутренняя ошибка"),
                        isLoading = true
                    )
                )
            }
            is FraudFailAction -> {
                sPayStorage.setState(
                    state = sPayStorage.state().copy(
                        content = FraudErrorState(action.error),
                        isLoading = true
                    )
                )
            }
            is UnknownFailAction -> {
                // Same shape as ErrorToastAction, with a different fixed message.
                sPayStorage.setState(
                    state = sPayStorage.state().copy(
                        content = UnknownErrorResult("Не удалось пройти аутентификацию"),
                        isLoading = true
                    )
                )
            }
            is ErrorStateFromAction -> {
                sPayStorage.dispatch(ErrorPopupState(action.message))
            }
            is FailureResultEvent -> {
                // The when yields a Pair, so it must cover every result type. Only
                // BadRequestResult sets isLoading true, and a SuccessResultHolder is put into the
                // content unchanged.
                val (result, isLoading) = when (val failure = action.result) {
                    is BadRequestResult -> {
                        ApiErrorResult(failure.error) to true
                    }
                    is SessionIdResultError -> {
                        SessionErrorState to false
                    }
                    is TimeOutResult -> {
                        TimeOutState to false
                    }
                    is SuccessResultHolder -> failure to false
                }
                sPayStorage.setState(
                    state = sPayStorage.state().copy(
                        content = result,
                        isLoading = isLoading
                    )
                )
            }
            is ResultLoadedEvent -> {
                // Empty results expand the card view with isLoading false; mapped results show
                // their map with isLoading true.
                val result = when (val results = action.results) {
                    is EmptyResults -> ExpandCardState.INSTANCE to false
                    is MappedResults -> MappedResultsState(results.map) to true
                }

                val (content, isLoading) = result

                sPayStorage.setState(
                    state = sPayStorage.state().copy(
                        content = content,
                        isLoading = isLoading
                    )
                )
            }
            is ResumeAction -> sPayStorage.dispatch(ResumeState)
            is ErrorStateEvent -> {
                // Acts as an allow list: only the listed error and loading states reach setState,
                // and any other state returns without a change.
                when (action.state) {
                    is UnknownErrorResult,
                    is RetryState,
                    is RetryFlow,
                    is PaymentLoadingState,
                    is ApiErrorResult,
                    is PaymentErrorState,
                    is ConnectionErrorState -> Unit
                    else -> return
                }

                sPayStorage.setState(
                    state = sPayStorage.state().copy(
                        content = action.state,
                        isLoading = true
                    )
                )
            }
            is ErrorSoftEvent -> {
                // Unlike ErrorStateEvent, no error content is set here; NoErrorState is dispatched
                // instead.
                sPayStorage.dispatch(NoErrorState)
            }
            is ExpiredState -> sPayStorage.dispatch(ExpiredStateValue)
            is ShowErrorScreenEvent -> sPayStorage.setState(
                state = sPayStorage.state().copy(
                    content = ErrorScreenState(),
                    isLoading = true
                )
            )
        }
    }

    /**
     * Maps a request error to screen content and an isLoading flag. It is used by ErrorApplyAction
     * with the event's own timeout and by RetryWithDelayAction with 45000. The when is an
     * expression with no else, so it must name every RequestError kind, and a new kind fails to
     * compile until it gets a branch. Retryable kinds get ErrorWithRetry with the timeout; the
     * rest get a generic UnknownErrorResult without it. Example: ConnectionError with 45000 gives
     * ErrorWithRetry(error, 45000) and isLoading true.
     */
    fun applyErrorState(error: RequestError, timeout: Long) {
        // Starts false. Only SdkRequestError and ExpiredSessionError leave it false; every other
        // branch sets it true.
        var isLoading = false
        val content: ScreenContent = when (error) {
            is SdkRequestError -> {
                ErrorWithRetry(error, timeout)
            }
            is ConnectionError, is ServerError, is ClientError -> {
                isLoading = true
                ErrorWithRetry(error, timeout)
            }
            is InternalError, is UnexpectedError -> {
                isLoading = true
                // The timeout is dropped here, since only ErrorWithRetry carries it.
                UnknownErrorResult("Системная или внутренняя ошибка")
            }
            is ExpiredSessionError -> ErrorWithRetry(error, timeout)
            is AccessDeniedError -> {
                isLoading = true
                ErrorWithRetry(error, timeout)
            }
            is TimeoutError,
            is LimitError,
            is BlockedError,
            is DeclinedError,
            is CancelledError,
            is MiscError -> {
                isLoading = true
                UnknownErrorResult("Системная или внутренняя ошибка")
            }
        }
        // As in the other copy branches, only content and isLoading change.
        sPayStorage.setState(
            sPayStorage.state().copy(
                content = content,
                isLoading = isLoading
            )
        )
    }
}
