package spay.sdk.ui

import app.spay.ResponseLogMode
import kotlinx.coroutines.flow.StateFlow
import spay.sdk.domain.model.HelperScenario
import spay.sdk.domain.model.MerchantData
import spay.sdk.domain.model.PayStrategy

/** The data of the payment in progress that the SDK's steps share. */
interface SPayDataContract {
    var otpRequested: Boolean
    val merchantData: MerchantData?
    val payStrategy: StateFlow<PayStrategy>
    var scenario: HelperScenario?
    /** The bank's id of the session the payment runs in; null until it is set. */
    val withTransactionIdState: StateFlow<String?>

    /** The user's phone for a one-time code; empty while the bank's own record is to be used. */
    fun phone(): String

    fun setResponseLogMode(mode: ResponseLogMode)

    fun setStatus(strategy: PayStrategy)

    /** Keeps the id of the bank's session for the payment. */
    fun setId(id: String)
}
