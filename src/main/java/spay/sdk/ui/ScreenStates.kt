package spay.sdk.ui

import app.spay.ScreenType
import spay.sdk.domain.model.request.CreateOtpSdkRequestBody
import spay.sdk.domain.model.request.SdkAuthRequestBody
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody.PaymentToolInfo.Tool
import ui.OtpState

/** The screen states the reducer puts in the storage. */
object ResetState : ScreenState()
object CloseState : ScreenState()
object StopState : ScreenState()
object ResetRequestedState : ScreenState()
object SessionErrorState : ScreenState()
object TimeOutState : ScreenState()
object ResumeState : ScreenState()
object PaymentLoadingState : ScreenState()
object PaymentErrorState : ScreenState()
object ConnectionErrorState : ScreenState()
object NoErrorState : ScreenState()
object ExpiredStateValue : ScreenState()

sealed class PaymentTokenStatusState : ScreenState() {
    object Empty : PaymentTokenStatusState()
}

sealed class CardLoadedState : ScreenState() {
    object Default : CardLoadedState()
}

/** A bottom sheet of the SDK's screens. */
abstract class SdkSheet

/** The sheet where the user types the one-time code. */
class OtpSheet : SdkSheet()

data class BottomSheetState(val sheet: SdkSheet) : ScreenState()
data class SelectCardState(val mode: PaymentState, val cards: CardList) : ScreenState()
data class ShowScreenState(
    val mode: PaymentState? = null,
    val screen: ScreenType? = null,
    val name: String? = null,
    val dropTemplateForBnpl: Boolean = false
) : ScreenState()

/** The bank's call that sends a one-time code, with the merchant's authorization. */
data class OtpRequestParams(val authorization: String, val body: CreateOtpSdkRequestBody)

/** Asks for a one-time code; callback moves on to the code screen once it was sent. */
class CreateOtpState(val params: OtpRequestParams, val callback: () -> Unit) : ScreenState()
/** The code screen for paying with paymentTool; otp is the outcome of the last code the user typed. */
data class StandardOtpState(val paymentTool: Tool, val useCached: Boolean, val merchantCustomer: String?, val otp: OtpState? = null) : ScreenState()
data class DeprecatedOtpState(val paymentTool: Tool, val useCached: Boolean) : ScreenState()
data class SdkAuthState(val body: SdkAuthRequestBody) : ScreenState()
data class BankAuthState(val method: String, val authMethod: SdkAuthRequestBody.AuthMethod) : ScreenState()
data class MessageState(val text: String) : ScreenState()
data class ErrorHelperState(val error: ErrorEntity) : ScreenState()
data class ErrorDialogState(val error: ErrorEntity) : ScreenState()
data class OtpSendState(val request: OtpRequestParams, val type: String) : ScreenState()
data class UnknownErrorResult(val message: String) : ScreenState()
data class FraudErrorState(val error: ErrorEntity) : ScreenState()
data class ErrorPopupState(val message: String) : ScreenState()
data class ApiErrorResult(val error: ErrorEntity) : ScreenState()
data class MappedResultsState(val map: Map<String, String>) : ScreenState()
data class ErrorWithRetry(val error: RequestError, val timeout: Long) : ScreenState()
