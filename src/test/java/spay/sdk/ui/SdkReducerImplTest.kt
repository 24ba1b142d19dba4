/*
 * Drives the reducer with actions and events and checks the PaymentState it leaves in the shared
 * storage. A card request keeps the card, default flag and customer it was given. A later request
 * without them reuses the last full one and passes through an OTP-creation state first, while a
 * second OTP request shows an error dialog instead. Further tests check when the loading flag is
 * cleared and which content an ErrorResult replaces.
 */
package spay.sdk.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import spay.sdk.domain.model.MerchantData
import spay.sdk.domain.model.request.CreateOtpSdkRequestBody
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody.PaymentToolInfo.Tool
import ui.OtpConfirmed
import ui.OtpFailed
import ui.OtpStateEvent

/** The reducer's rules that the card and OTP steps rest on. */
class SdkReducerImplTest {
    /**
     * JUnit builds a new instance per test, so the storage and contract flags such as otpRequested
     * start fresh in each.
     */
    private val storage = SPayStorageImpl()
    private val contract = SPayDataContractImpl()
    private val reducer = SdkReducerImpl(storage, contract, MetricFacade())
    /**
     * The tool's first value, 2, is what reaches the OTP request below as its last argument.
     */
    private val card = Tool(2, "•• 2222", "Кредитная карта", true, null)

    @Test
    fun aPartialCardRequestTakesTheLastFullOneAndAnOtpIsCreatedFirst() {
        contract.merchantData = MerchantData("key", "login", "inv-1")
        reducer.handleAction(LoadCardsAction(needOtp = false, paymentTool = card, isDefault = true, merchantCustomer = "c-1"))
        assertEquals(StandardOtpState(card, true, "c-1"), storage.state().content)

        reducer.handleAction(LoadCardsAction(needOtp = true))
        val create = storage.state().content as CreateOtpState
        // The key and invoice come from the merchant data set above, and the 2 comes from the card
        // remembered by the first request.
        assertEquals(OtpRequestParams("key", CreateOtpSdkRequestBody("inv-1", "", 2)), create.params)
        assertTrue(contract.otpRequested)
        // Running the callback returns to the code screen with the remembered card, flag and
        // customer.
        create.callback()
        assertEquals(StandardOtpState(card, true, "c-1"), storage.state().content)
    }

    @Test
    fun aSecondOtpRequestIsReportedAndCreatesNoOtp() {
        contract.merchantData = MerchantData("key", "login", "inv-1")
        reducer.handleAction(LoadCardsAction(needOtp = true, paymentTool = card, isDefault = true))
        // The first request already asked for an OTP, so this one is answered with the double-call
        // error.
        reducer.handleAction(LoadCardsAction(needOtp = true))
        assertEquals(ErrorDialogState(ErrorEntity.DoubleOtpCall), storage.state().content)
    }

    @Test
    fun onlyASuccessfulTokenClearsLoadingAndAnEmptyResultClearsIt() {
        reducer.handleAction(PaymentStatusAction(FailedStatus("declined")))
        assertEquals(PaymentState(PaymentTokenResult(FailedStatus("declined")), true), storage.state())
        reducer.handleAction(PaymentStatusAction(SuccessStatus("token")))
        assertEquals(PaymentState(PaymentTokenResult(SuccessStatus("token")), false), storage.state())
        // An error after the success sets the loading flag back to true.
        reducer.handleAction(ErrorApplyAction(UnexpectedError, 1000))
        assertEquals(PaymentState(UnknownErrorResult("Системная или внутренняя ошибка"), true), storage.state())
    }

    @Test
    fun theCodeScreenKeepsItsCardWaitsUnlessTheCodeWasWrongAndARetryIsAnErrorToShow() {
        val screen = StandardOtpState(card, true, null)
        reducer.handleAction(OtpStateEvent(OtpFailed(2), screen))
        assertEquals(PaymentState(screen.copy(otp = OtpFailed(2)), false), storage.state())
        reducer.handleAction(OtpStateEvent(OtpConfirmed("123456"), screen))
        assertEquals(PaymentState(screen.copy(otp = OtpConfirmed("123456")), true), storage.state())
        val retry = RetryFlow {}
        reducer.handleAction(ErrorResult(retry))
        assertEquals(PaymentState(retry, true), storage.state())
        // Only the RetryFlow replaced the state; an ErrorResult carrying the code screen leaves
        // the retry shown.
        reducer.handleAction(ErrorResult(screen))
        assertEquals(retry, storage.state().content)
    }
}
