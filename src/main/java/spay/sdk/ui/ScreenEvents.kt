/*
 * Declares the events the screens and the SDK's steps hand to the reducer, and the result types
 * some of them carry. Most events are data classes holding a request body, an error or a text; the
 * objects carry nothing and are told apart by their type alone. Events about the payment itself
 * extend PaymentAction, so a handler can single them out by that parent. FailureResult and
 * LoadedResults are sealed, so a when over either can list every case without an else.
 */
package spay.sdk.ui

import spay.sdk.domain.model.request.SdkAuthRequestBody
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.PaymentOrderResponseBody
import spay.sdk.domain.model.response.SessionIdResponseBody
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/** The events the SDK's screens and steps hand to the reducer. */
object ResetAction : ScreenEvent()
data class PaymentStatusAction(val status: PaymentTokenStatus) : ScreenEvent()
/**
 * Like CardLoadedAction and PaymentTypeAction, this extends PaymentAction rather than ScreenEvent
 * directly.
 */
object PaymentTokenAction : PaymentAction()
data class ShowBottomSheetAction(val sheet: SdkSheet) : ScreenEvent()
object CloseEvent : ScreenEvent()
data class ShowScreenAction(val name: String) : ScreenEvent()
/**
 * Carries the same two values as the ErrorWithRetry screen state: an error and a timeout.
 */
data class ErrorApplyAction(val error: RequestError, val timeout: Long) : ScreenEvent()
data class RetryWithDelayAction(val error: RequestError) : ScreenEvent()
/**
 * These two are plain classes, not data classes, so two instances are equal only when they are the
 * same object; a lambda has no value equality to compare anyway.
 */
class CallbackAction(val callback: () -> Unit) : ScreenEvent()
class CompletionCallbackAction(val callback: () -> Unit) : ScreenEvent()

/** The card to pay with; a value left null is taken from the last request that set all three. */
data class LoadCardsAction(
    val needOtp: Boolean? = null,
    val paymentTool: ListOfCardsResponseBody.PaymentToolInfo.Tool? = null,
    val isDefault: Boolean? = null,
    val merchantCustomer: String? = null
) : PaymentAction()

/**
 * SdkAuthAction and BankAuthAction match SdkAuthState and BankAuthState field for field.
 */
data class SdkAuthAction(val body: SdkAuthRequestBody) : ScreenEvent()
data class SessionIdAction(val body: SessionIdResponseBody) : ScreenEvent()
data class BankAuthAction(val method: String, val authMethod: SdkAuthRequestBody.AuthMethod) : ScreenEvent()
data class MessageAction(val text: String) : ScreenEvent()
object StopAction : ScreenEvent()
object StatusAction : ScreenEvent()
data class ErrorHelperAction(val error: ErrorEntity) : ScreenEvent()
object CardLoadedAction : PaymentAction()
data class ErrorDialogAction(val error: ErrorEntity) : ScreenEvent()
data class IdAction(val id: String) : ScreenEvent()
object PaymentTypeAction : PaymentAction()
object BnplScenarioAction : ScreenEvent()
data class BnplHelperAction(val helpers: PaymentHelpers) : ScreenEvent()
object DetachedAction : ScreenEvent()
object ResetRequested : ScreenEvent()
data class SendOtpAction(val request: OtpRequestParams, val type: String) : ScreenEvent()
object ErrorToastAction : ScreenEvent()
data class FraudFailAction(val error: ErrorEntity) : ScreenEvent()
object UnknownFailAction : ScreenEvent()
data class ErrorStateFromAction(val message: String) : ScreenEvent()
data class FailureResultEvent(val result: FailureResult) : ScreenEvent()
data class ResultLoadedEvent(val results: LoadedResults) : ScreenEvent()
object ResumeAction : ScreenEvent()
data class ErrorStateEvent(val state: ScreenContent) : ScreenEvent()
object ErrorSoftEvent : ScreenEvent()
object ShowErrorScreenEvent : ScreenEvent()

/** The outcome of revoking the payment token; either way onRevoke runs. */
sealed class RevokeResult(val onRevoke: () -> Unit)
/**
 * Both subclasses only pass onRevoke up, so a handler tells success from failure by the type
 * alone.
 */
class RevokeSucceeded(onRevoke: () -> Unit) : RevokeResult(onRevoke)
class RevokeFailed(onRevoke: () -> Unit) : RevokeResult(onRevoke)

/**
 * SuccessResultHolder also extends this sealed class, so a when over FailureResult has to handle
 * it alongside BadRequestResult, SessionIdResultError and TimeOutResult.
 */
sealed class FailureResult
data class BadRequestResult(val error: ErrorEntity) : FailureResult()
object SessionIdResultError : FailureResult()
object TimeOutResult : FailureResult()

/** The bank took the payment order; order tells whether the invoice is paid. */
data class SuccessResultHolder(val order: PaymentOrderResponseBody?) : FailureResult(), ScreenContent

sealed class LoadedResults
/**
 * A load that yields nothing is sent as this object; MappedResults carries the key-value pairs
 * otherwise.
 */
object EmptyResults : LoadedResults()
data class MappedResults(val map: Map<String, String>) : LoadedResults()

/**
 * SuccessStatus and FailedStatus are the two token statuses declared here; PaymentStatusAction
 * carries a PaymentTokenStatus such as these.
 */
data class SuccessStatus(val paymentToken: String) : PaymentTokenStatus()
data class FailedStatus(val reason: String) : PaymentTokenStatus()

/** Another name of ErrorStateEvent: an error screen state for the reducer to show. */
typealias ErrorResult = ErrorStateEvent
