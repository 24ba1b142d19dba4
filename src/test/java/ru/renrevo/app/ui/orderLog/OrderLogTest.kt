package ru.renrevo.app.ui.orderLog

import android.content.Context
import android.os.Looper
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.network.ErrorMapper
import app.network.RetrofitFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import debug.DebuggingService
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.renrevo.data.network.api.ApiBasket
import ru.renrevo.data.network.api.ApiHistory
import ru.renrevo.data.network.api.ApiOrder
import ru.renrevo.data.network.deserializer.LocalDateDeserializer
import ru.renrevo.data.network.deserializer.LocalDateTimeDeserializer
import ru.renrevo.data.network.deserializer.UserDateDeserializer
import ru.renrevo.data.network.interceptors.TokenInterceptor
import ru.renrevo.data.repository.BasketRepository
import ru.renrevo.data.repository.OrderRepository
import ru.renrevo.data.repository.auth.TokenStorage
import stubs.backend.Backend

/** J4x: the order list (OrderLogViewModel through OrderRepository) shows the order just placed on stubs/backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OrderLogTest {
    private val backend = Backend.start(0)
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    private val moshi = Moshi.Builder().add(UserDateDeserializer()).add(KotlinJsonAdapterFactory())
        .add(LocalDateDeserializer()).add(LocalDateTimeDeserializer()).build()
    private val errors = ErrorMapper(moshi, context, object : MessageDisplay {
        override fun showMessage(message: String) {}
    }, CrashReporter())
    private var token = ""

    @After
    fun tearDown() = backend.stop()

    private fun call(path: String, body: String?): JSONObject = OkHttpClient().newCall(
        Request.Builder().url(backend.url() + path).header("Authorization", "Bearer $token")
            .apply { if (body != null) post(body.toRequestBody("application/json".toMediaType())) }.build()
    ).execute().use { JSONObject(it.body!!.string()) }

    private fun <T> api(type: Class<T>) = RetrofitFactory.createService(
        backend.url(), type, moshi, null, arrayOf(TokenInterceptor(TokenStorage(prefs), prefs)), DebuggingService()
    )

    @Test
    fun placedOrderShowsInTheOrderList() {
        val phone = "+79990000001"
        val task = call("api/v1/login/create", """{"phone":"$phone","method":"sms"}""").getJSONObject("data").getString("task_id")
        call("api/v1/login/wait/", """{"task_id":"$task","code":"${backend.lastCode(phone)}"}""")
        token = call("api/v1/login/$task/success/", null).getJSONObject("data").getString("token")
        TokenStorage(prefs).saveAccessToken(token)
        call("v4/basket/add/", """{"productId":"1001","quantity":1}""")
        val setup = call("v4/basket-pre-setup/", """{"isDelivery":false,"shopId":101}""").getJSONObject("data").getJSONObject("basketSetup")
        call("v4/basket/setup/", """{"isDelivery":false,"shopId":101,"slotNum":${setup.getInt("slotNum")},"orderDate":"${setup.getString("orderDate")}"}""")
        val number = call("v4/order/make/", "{}").toString().let { Regex("\"number\":\"([^\"]+)\"").find(it)!!.groupValues[1] }

        val basket = BasketRepository(api(ApiBasket::class.java), api(ApiHistory::class.java), api(ApiOrder::class.java), errors)
        val vm = OrderLogViewModel(OrderRepository(api(ApiOrder::class.java), errors), errors, basket, prefs)
        val end = System.currentTimeMillis() + 15_000
        while (vm.orderState.value.data.isEmpty() && vm.orderState.value.error == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(null, vm.orderState.value.error)
        assertEquals(listOf(number), vm.orderState.value.data.map { it.number })
        assertEquals(false, vm.orderState.value.loading)
    }
}
