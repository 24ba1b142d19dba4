package spay.sdk.ui

import java.io.IOException
import java.io.InterruptedIOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import spay.sdk.domain.model.request.ConfirmOtpRequestBody
import spay.sdk.domain.model.request.ListOfCardsRequestBody
import spay.sdk.domain.model.request.PaymentOrderRequestBody
import spay.sdk.domain.model.request.SdkAuthRequestBody
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.PaymentOrderResponseBody
import spay.sdk.domain.model.response.SPaySdkConfig
import spay.sdk.domain.model.response.SessionIdResponseBody
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/** The bank's HTTP calls, at the base URL the SDK's settings hold, as JSON through GsonHolder. */
class CommonRepositoryImpl(
    private val settings: SettingsRepository,
    private val client: OkHttpClient = OkHttpClient()
) : CommonRepository {

    suspend fun getSdkConfig(): ContentResponse<SPaySdkConfig> = call("sdk/v1/config", null, SPaySdkConfig::class.java)

    suspend fun auth(body: SdkAuthRequestBody): ContentResponse<SessionIdResponseBody> =
        call("sdk/v1/auth", body, SessionIdResponseBody::class.java)

    suspend fun listOfCards(body: ListOfCardsRequestBody): ContentResponse<ListOfCardsResponseBody> =
        call("sdk/v1/listOfCards", body, ListOfCardsResponseBody::class.java)

    suspend fun createPaymentOrder(body: PaymentOrderRequestBody): ContentResponse<PaymentOrderResponseBody> =
        call("sdk/v1/paymentOrder", body, PaymentOrderResponseBody::class.java)

    /** Has the bank send the user a one-time code for paying the order with the chosen card. */
    suspend fun createOtpSdk(params: OtpRequestParams): ContentResponse<Any> =
        call("sdk/v1/createOtpSdk", params.body, Any::class.java, params.authorization)

    /** Checks the code the user typed; a wrong one fails with the tries left as its errorCode. */
    suspend fun confirmBindingOtp(body: ConfirmOtpRequestBody): ContentResponse<Any> =
        call("sdk/v1/confirmOtp", body, Any::class.java)

    /** GET without a body, POST with one; a failed call becomes the ErrorEntity that tells why. */
    private suspend fun <T> call(path: String, body: Any?, type: Class<T>, authorization: String? = null): ContentResponse<T> = withContext(Dispatchers.IO) {
        val baseUrl = settings.bankBaseUrl ?: return@withContext ContentResponse.Failure(ErrorEntity.Unknown)
        val request = Request.Builder().url(baseUrl.trimEnd('/') + "/" + path)
        if (authorization != null) request.header("Authorization", authorization)
        if (body != null) request.post(GsonHolder.gson.toJson(body).toRequestBody("application/json".toMediaType()))
        try {
            client.newCall(request.build()).execute().use { response ->
                val text = response.body?.string().orEmpty()
                when {
                    response.isSuccessful -> ContentResponse.Success(GsonHolder.gson.fromJson(text, type))
                    response.code == 401 || response.code == 403 -> ContentResponse.Failure(ErrorEntity.AccessDenied)
                    response.code == 400 -> ContentResponse.Failure(ErrorEntity.BadRequest)
                    else -> ContentResponse.Failure(ErrorEntity.ApiError(errorCode(text) ?: response.code.toString(), text))
                }
            }
        } catch (e: InterruptedIOException) {
            ContentResponse.Failure(ErrorEntity.TimeOut)
        } catch (e: IOException) {
            ContentResponse.Failure(ErrorEntity.NoInternet)
        }
    }

    /** The bank's own error code in an error body, when it gives one. */
    private fun errorCode(text: String): String? =
        runCatching { GsonHolder.gson.fromJson(text, Map::class.java)?.get("errorCode") as? String }.getOrNull()
}

/** The bank's calls under the name the payment steps use. */
typealias PaymentApiImpl = CommonRepositoryImpl
