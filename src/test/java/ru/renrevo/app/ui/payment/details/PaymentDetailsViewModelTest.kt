package ru.renrevo.app.ui.payment.details

import android.app.Application
import android.content.Context
import android.os.Looper
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.cache.QrCodeCache
import app.cache.UserProfileCache
import app.network.ErrorMapper
import app.network.RetrofitFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import debug.DebuggingService
import io.paperdb.Paper
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.renrevo.app.ui.payment.block.PaymentChooserAction
import ru.renrevo.app.ui.payment.block.PaymentChooserBlockStatus
import ru.renrevo.app.ui.payment.components.BindingsItemMode
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.data.network.api.ApiBasket
import ru.renrevo.data.network.api.ApiCommonData
import ru.renrevo.data.network.api.ApiHelper
import ru.renrevo.data.network.api.ApiHistory
import ru.renrevo.data.network.api.ApiOrder
import ru.renrevo.data.network.api.ApiPayment
import ru.renrevo.data.network.api.ApiProfile
import ru.renrevo.data.network.api.ApiSbp
import ru.renrevo.data.network.deserializer.LocalDateDeserializer
import ru.renrevo.data.network.deserializer.LocalDateTimeDeserializer
import ru.renrevo.data.network.deserializer.UserDateDeserializer
import ru.renrevo.data.network.interceptors.TokenInterceptor
import ru.renrevo.data.repository.BasketRepository
import ru.renrevo.data.repository.HelperRepository
import ru.renrevo.data.repository.PaymentRepository
import ru.renrevo.data.repository.ProfileRepository
import ru.renrevo.data.repository.ShopRepository
import ru.renrevo.data.repository.auth.TokenStorage
import stubs.backend.Backend

/** J53 pay for a placed order: the payment screen's view model loads the order and binds the chosen payment method on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentDetailsViewModelTest {
    private val backend = Backend.start(0)
    private val app: Application = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
    private val moshi = Moshi.Builder().add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        .add(UserDateDeserializer()).add(KotlinJsonAdapterFactory()).add(LocalDateDeserializer()).add(LocalDateTimeDeserializer()).build()
    private val errors = ErrorMapper(moshi, app, object : MessageDisplay {
        override fun showMessage(message: String) {}
    }, CrashReporter())
    private var token = ""

    @After
    fun tearDown() = backend.stop()

    private fun post(path: String, body: String): JSONObject = OkHttpClient().newCall(
        Request.Builder().url(backend.url() + path).apply { if (token.isNotEmpty()) header("Authorization", "Bearer $token") }
            .post(body.toRequestBody("application/json".toMediaType())).build()
    ).execute().use { JSONObject(it.body!!.string()) }

    private fun signIn(phone: String): String {
        val task = post("api/v1/login/create", """{"phone":"$phone","method":"sms"}""").getJSONObject("data").getString("task_id")
        post("api/v1/login/wait/", """{"task_id":"$task","code":"${backend.lastCode(phone)}"}""")
        return OkHttpClient().newCall(Request.Builder().url(backend.url() + "api/v1/login/$task/success/").build())
            .execute().use { JSONObject(it.body!!.string()) }.getJSONObject("data").getString("token")
    }

    private fun <T> api(type: Class<T>) = RetrofitFactory.createService(
        backend.url(), type, moshi, null, arrayOf(TokenInterceptor(TokenStorage(prefs), prefs)), DebuggingService()
    )

    private fun PaymentDetailsViewModel.await(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        fail("$what never happened: ${state.value} ${chooserState.value} ${buttonState.value}")
    }

    @Test
    fun choosingASavedCardBindsItToTheOrder() {
        Paper.init(app)
        token = signIn("+79990000001")
        TokenStorage(prefs).saveAccessToken(token)
        // A pickup order waiting for payment, and a card (the app's type code 5) bound through the bank's page.
        post("v4/basket/add/", """{"productId":"1001","quantity":1}""")
        post("v4/basket/setup/", """{"isDelivery":false,"shopId":101,"slotNum":1,"orderDate":"2030-01-10"}""")
        val orderId = post("v4/order/make/", """{"isDelivery":false}""").getJSONObject("order").getString("id")
        val bindingId = post("v4/binding/add/", """{"paymentType":5}""").getString("bindOrderId")
        backend.markPaid(bindingId)
        post("v4/binding/check/", """{"bindOrderId":"$bindingId","paymentType":5}""")

        val apiCommonData = api(ApiCommonData::class.java)
        val profiles = ProfileRepository(
            api(ApiProfile::class.java), apiCommonData, UserProfileCache(), QrCodeCache(), errors,
            ShopRepository(apiCommonData, errors, prefs, moshi), prefs,
            BasketRepository(api(ApiBasket::class.java), api(ApiHistory::class.java), api(ApiOrder::class.java), errors), errors
        )
        profiles.profile().blockingGet() // the root screen has loaded the profile into the cache
        val payments = PaymentRepository(api(ApiPayment::class.java), api(ApiSbp::class.java), errors)
        val helper = HelperRepository(api(ApiHelper::class.java), errors, CoroutineScope(Dispatchers.IO))
        val viewModel = PaymentDetailsViewModel(helper, payments, profiles, errors)

        viewModel.onAction(PaymentDetailsAction.InitialState(orderId))
        viewModel.await("the chooser") { viewModel.chooserState.value.status == PaymentChooserBlockStatus.SUCCESS }
        assertEquals(PaymentLoadStatus.Success, viewModel.state.value.status)
        val card = viewModel.chooserState.value.ui!!.payMethods!!.bindings.single()
        assertEquals(BindingsItemMode.SelectMode(selected = false), card.mode)
        assertEquals(ActionButtonStates.Disabled, viewModel.buttonState.value.paymentButtonState)

        viewModel.onPaymentMethodAction(PaymentChooserAction.OnClickSelectBind(card.request))
        viewModel.await("the binding") { viewModel.chooserState.value.param?.currentPaymentBinding?.bindingId == bindingId }
        assertEquals(BindingsItemMode.SelectMode(selected = true), viewModel.chooserState.value.ui!!.payMethods!!.bindings.single().mode)
        viewModel.await("the pay button") { viewModel.buttonState.value.paymentButtonState == ActionButtonStates.Enabled }
        assertFalse(viewModel.state.value.paymentDetails!!.isPaySuccess!!)
    }
}
