package ru.renrevo.app.ui.history.purchases

import android.app.Application
import android.content.Context
import android.os.Looper
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.api.BasketApi
import app.api.GiftCardApi
import app.di2.NetworkModule
import app.network.ErrorMapper
import app.network.RetrofitFactory
import debug.DebuggingService
import java.lang.reflect.Proxy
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
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.domain.model.ChequeMasterUIO
import ru.renrevo.app.domain.model.ChequeUIO
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.history.purchases.adapters.DateItem
import ru.renrevo.app.ui.history.purchases.adapters.RepeatOrderViewItem
import ru.renrevo.data.network.api.ApiHistory
import ru.renrevo.data.network.interceptors.TokenInterceptor
import ru.renrevo.data.repository.HistoryRepository
import ru.renrevo.data.repository.auth.TokenStorage
import stubs.backend.Backend

/** The purchase history lists the user's cheques, newest first: a date header, the cheque group, its cheques and a repeat-order row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchasesViewModelTest {
    private val backend = Backend.start(0)
    private val context: Application = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    private val moshi = NetworkModule().provideMoshi()
    private val errors = ErrorMapper(moshi, context, object : MessageDisplay {
        override fun showMessage(message: String) {}
    }, CrashReporter())

    @After
    fun tearDown() = backend.stop()

    private fun post(path: String, body: String): JSONObject = OkHttpClient().newCall(
        Request.Builder().url(backend.url() + path).post(body.toRequestBody("application/json".toMediaType())).build()
    ).execute().use { JSONObject(it.body!!.string()) }

    private fun signIn(phone: String): String {
        val task = post("api/v1/login/create", """{"phone":"$phone","method":"sms"}""").getJSONObject("data").getString("task_id")
        post("api/v1/login/wait/", """{"task_id":"$task","code":"${backend.lastCode(phone)}"}""")
        return OkHttpClient().newCall(Request.Builder().url(backend.url() + "api/v1/login/$task/success/").build())
            .execute().use { JSONObject(it.body!!.string()) }.getJSONObject("data").getString("token")
    }

    /** The basket and gift cards are not on this path: any call to them fails the test. */
    private fun <T> untouched(type: Class<T>): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> throw AssertionError(method.name) })

    @Test
    fun listsTheChequesByDay() {
        TokenStorage(prefs).saveAccessToken(signIn("+79990000001"))
        val api = RetrofitFactory.createService(
            backend.url(), ApiHistory::class.java, moshi, null, arrayOf(TokenInterceptor(TokenStorage(prefs), prefs)), DebuggingService()
        )
        val viewModel = PurchasesViewModel(
            context, DateFormatter(context), HistoryRepository(api, errors, prefs, moshi),
            untouched(BasketApi::class.java), untouched(GiftCardApi::class.java), CrashReporter()
        )
        viewModel.resetPagination()
        repeat(200) {
            if (viewModel.purchasesData.value?.state != DataState.SUCCESS) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        }

        val rows = viewModel.purchasesData.value?.data.orEmpty().map {
            when (it) {
                is DateItem -> "date"
                is ChequeMasterUIO -> "group ${it.offlineOrder}"
                is ChequeUIO -> "cheque ${it.id}"
                is RepeatOrderViewItem -> "repeat ${it.orderId}"
                else -> it.javaClass.simpleName
            }
        }
        assertEquals(listOf("date", "group 90002", "cheque 90002", "repeat 90002", "date", "group 90001", "cheque 90001", "repeat 90001"), rows)
    }
}
