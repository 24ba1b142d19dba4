package ru.renrevo.app.ui.payment.addnewtype

import android.app.Application
import android.content.Context
import android.os.Looper
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.network.ErrorMapper
import app.network.RetrofitFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import debug.DebuggingService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.renrevo.core.model.payment.PaymentType
import ru.renrevo.data.network.api.ApiPayment
import ru.renrevo.data.network.api.ApiSbp
import ru.renrevo.data.network.interceptors.TokenInterceptor
import ru.renrevo.data.repository.PaymentRepository
import ru.renrevo.data.repository.auth.TokenStorage
import stubs.backend.Backend

/** The add-payment-method sheet: the wallet is offered only when its app is ready, and choosing it asks the backend stand-in for a bank invoice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentMethodViewModelTest {
    private val backend = Backend.start(0)
    private val app: Application = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val errors = ErrorMapper(moshi, app, object : MessageDisplay {
        override fun showMessage(message: String) {}
    }, CrashReporter())

    @After
    fun tearDown() = backend.stop()

    private fun post(path: String, body: String, token: String = ""): JSONObject = OkHttpClient().newCall(
        Request.Builder().url(backend.url() + path).apply { if (token.isNotEmpty()) header("Authorization", "Bearer $token") }
            .post(body.toRequestBody("application/json".toMediaType())).build()
    ).execute().use { JSONObject(it.body!!.string()) }

    private fun <T> api(type: Class<T>) = RetrofitFactory.createService(
        backend.url(), type, moshi, null, arrayOf(TokenInterceptor(TokenStorage(prefs), prefs)), DebuggingService()
    )

    private fun await(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        fail("$what never happened")
    }

    @Test
    fun choosingTheWalletAsksForABankInvoice() {
        val phone = "+79990000002"
        val task = post("api/v1/login/create", """{"phone":"$phone","method":"sms"}""").getJSONObject("data").getString("task_id")
        post("api/v1/login/wait/", """{"task_id":"$task","code":"${backend.lastCode(phone)}"}""")
        val token = OkHttpClient().newCall(Request.Builder().url(backend.url() + "api/v1/login/$task/success/").build())
            .execute().use { JSONObject(it.body!!.string()) }.getJSONObject("data").getString("token")
        TokenStorage(prefs).saveAccessToken(token)
        val viewModel = PaymentMethodViewModel(PaymentRepository(api(ApiPayment::class.java), api(ApiSbp::class.java), errors), errors)

        viewModel.onAction(PaymentMethodAction.InitialState(isDelivery = false, isOrder = false, orderId = null, isReadyForSPaySdk = false))
        await("the list without the wallet") { viewModel.state.value.status == PaymentMethodScreenStatus.SUCCESS }
        assertEquals(listOf(PaymentType.CARD, PaymentType.SBP_BIND), viewModel.state.value.allowedToAdd.map { it.request?.paymentType })

        viewModel.onAction(PaymentMethodAction.InitialState(isDelivery = false, isOrder = false, orderId = null, isReadyForSPaySdk = true))
        await("the list with the wallet") { viewModel.state.value.allowedToAdd.size == 3 }
        val wallet = viewModel.state.value.allowedToAdd.single { it.request?.paymentType == PaymentType.SBER_PAY }

        viewModel.onAction(PaymentMethodAction.OnClickAllowedToAdd(wallet.request))
        await("the wallet effect") { viewModel.events.replayCache.isNotEmpty() }
        val effect = runBlocking { viewModel.events.first() } as PaymentMethodEffect.OpenSPay
        assertEquals(effect.bindOrderId, effect.bankInvoiceId)
    }
}
