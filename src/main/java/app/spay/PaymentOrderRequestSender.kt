/*
 * Builds and submits one payment order request per send call. The IP is resolved on the IO
 * dispatcher, then BNPL or merchant credentials are chosen and a fresh merchant order id is made.
 * The body goes to the presenter on Dispatchers.IO.
 */
package app.spay

import spay.sdk.ui.AuthViewModel
import spay.sdk.ui.BnplAvailability
import spay.sdk.ui.OrderSession
import spay.sdk.ui.PaymentRequestBody
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import spay.sdk.domain.model.BnplPaymentData
import spay.sdk.domain.model.request.PaymentOrderRequestBody

class PaymentOrderRequestSender(
    private val sdk: AuthViewModel,
    private val orderAmount: String,
) {
    suspend fun send() {
        // The IP is resolved on the Dispatchers.IO context before the request body is built.
        val ip = withContext(Dispatchers.IO, ValueStringMapper(sdk.getAssemblyPreferences(), null))
        // The resolved IP travels in the order body's map under the key "ip".
        val map = mapOf("ip" to ip)
        val mappedData = sdk.merchantData()
        val viewModel = sdk.getPresenter()
        // BNPL orders are sent with the BNPL merchant credentials.
        val cardNetworkMapping =
            if (BnplAvailability.isAvailable(sdk.getSettingsHolder(), RetryCount.BNPL, CloseSource.BY_USER)) {
                BnplPaymentData.bnplPaymentData.apiKey
            } else {
                mappedData.authorization
            }
        // The same BNPL test as for the key above chooses which merchant login goes with it.
        val merchantLogin =
            if (BnplAvailability.isAvailable(sdk.getSettingsHolder(), RetryCount.BNPL, CloseSource.BY_USER)) {
                BnplPaymentData.bnplPaymentData.merchantLogin
            } else {
                mappedData.merchantLogin
            }
        // A random UUID with its hyphens removed gives a 32-character hexadecimal id, different on
        // each send.
        val merchantOrderId = UUID.randomUUID().toString().replace("-", "")
        // An order id override on the payment session takes precedence over the merchant data's
        // order id.
        val orderId = (sdk.getPaymentViewModel() as OrderSession).orderIdOverride ?: mappedData.orderId
        val paymentOrderRequestBody =
            PaymentOrderRequestBody(merchantOrderId, merchantLogin, orderId, orderAmount, map = map)
        val requestBody = PaymentRequestBody(cardNetworkMapping, paymentOrderRequestBody)
        // The presenter receives the finished body along with Dispatchers.IO for the submission
        // work.
        viewModel.submit(requestBody, Dispatchers.IO)
    }
}
