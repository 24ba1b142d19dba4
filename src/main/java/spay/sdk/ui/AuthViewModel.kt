package spay.sdk.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import spay.sdk.domain.model.MerchantData
import spay.sdk.domain.model.request.SdkAuthRequestBody
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.SessionIdResponseBody

/**
 * Signs the SDK in at the bank for the merchant's order and keeps the session it gets: the title of the sign-in
 * step, the last value a timer reported, and the session id that the card and payment calls send.
 */
class AuthViewModel(
    val repository: CommonRepositoryImpl,
    val dataContract: SPayDataContractImpl,
    val reducer: SPaySdkReducer,
) : ViewModel() {
    val title = MutableLiveData<String>()
    var lastReceivedValue: Long = 0L
    val sessionIdFlow = MutableStateFlow<SessionIdResponseBody?>(null)

    fun merchantData(): MerchantData = checkNotNull(dataContract.merchantData) { "No merchant data for the order" }

    /** Signs in for the order with [authMethod]; a session the bank gives goes to the reducer and [sessionIdFlow]. */
    suspend fun authorize(authMethod: SdkAuthRequestBody.AuthMethod? = null): ContentResponse<SessionIdResponseBody> {
        val data = merchantData()
        val body = SdkAuthRequestBody(data.authorization, data.merchantLogin, data.orderId, authMethod ?: SdkAuthRequestBody.AuthMethod.SBOL)
        reducer.handleAction(SdkAuthAction(body))
        val response = repository.auth(body)
        val session = (response as? ContentResponse.Success)?.data
        if (session != null) {
            reducer.handleAction(SessionIdAction(session))
            reducer.handleAction(IdAction(session.sessionId))
            sessionIdFlow.value = session
        }
        return response
    }

    /** The session of this sign-in, signing in first when there is none yet; null when the bank refused. */
    suspend fun loadSessionId(): SessionIdResponseBody? =
        sessionIdFlow.value ?: (authorize() as? ContentResponse.Success)?.data
}
