/*
 * Starts an online payment with the chosen card tool. Merchant data, the current session id, and
 * the view model's merchant id and fraud-monitoring data are combined into one
 * PayOnlineRequestBody, which is executed with Dispatchers.IO.
 */
package app.spay

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import spay.sdk.domain.model.request.PayOnlineRequestBody
import spay.sdk.domain.model.response.SessionIdResponseBody
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody
import spay.sdk.ui.AuthViewModel
import ui.PayOnlineParams
import ui.PaymentInfo
import spay.sdk.ui.PaymentViewModel3

suspend fun payOnlineSuspend(
    presenter: AuthViewModel,
    tool: ListOfCardsResponseBody.PaymentToolInfo.Tool,
    paymentInfo: PaymentInfo?,
    saveCard: Boolean
) {
    // Merchant data is read once and supplies the authorization, login and order id. The session
    // id comes from the flow's current value, so a session must already be stored, or the cast
    // throws. A null paymentInfo sends null isSelected and index, and saveCard becomes
    // createSbpToken.
    val data = (presenter).merchantData()

    (presenter).payOnlineUseCase.execute(
        PayOnlineParams(
            authorization = data.authorization,
            body = PayOnlineRequestBody(
                sessionId = ((presenter).sessionIdFlow.asStateFlow().value as SessionIdResponseBody).sessionId,
                merchantLogin = data.merchantLogin,
                merchantId = ((presenter).viewModel as PaymentViewModel3).merchantId,
                paymentId = tool.paymentId,
                orderId = data.orderId,
                createSbpToken = saveCard,
                fraudMonitoringData = ((presenter).viewModel as PaymentViewModel3).fraudMonInfo,
                isSelected = paymentInfo?.flag,
                index = paymentInfo?.index,
            )
        ),
        Dispatchers.IO
    )

}
