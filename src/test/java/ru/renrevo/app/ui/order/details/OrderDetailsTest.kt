package ru.renrevo.app.ui.order.details

import android.os.Looper
import app.navigation.ActivityTracker
import di.AppModule
import io.paperdb.Paper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import ru.renrevo.app.data.service.DateFormatter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.renrevo.data.repository.auth.AuthConfig
import ru.renrevo.data.repository.auth.TokenStorage
import stubs.backend.Backend

/** J: the order details screen's view model, over the program's repository graph, loads an order placed on stubs/backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OrderDetailsTest {
    private val backend = Backend.start(0)
    private var token = ""

    @After
    fun tearDown() = backend.stop()

    private fun call(path: String, body: String?): JSONObject = OkHttpClient().newCall(
        Request.Builder().url(backend.url() + path).header("Authorization", "Bearer $token")
            .apply { if (body != null) post(body.toRequestBody("application/json".toMediaType())) }.build()
    ).execute().use { JSONObject(it.body!!.string()) }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun placedOrderLoadsWithItsGoods() {
        val app = RuntimeEnvironment.getApplication()
        Paper.init(app)
        val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
        AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
        val repos = tools.AppComponent.Initializer.createToolsComponent(mainTools)
        val phone = "+79990000022"
        val task = call("api/v1/login/create", """{"phone":"$phone","method":"sms"}""").getJSONObject("data").getString("task_id")
        call("api/v1/login/wait/", """{"task_id":"$task","code":"${backend.lastCode(phone)}"}""")
        token = call("api/v1/login/$task/success/", null).getJSONObject("data").getString("token")
        TokenStorage(mainTools.getSharedPreferences()).saveAccessToken(token)
        call("v4/basket/add/", """{"productId":"1001","quantity":1}""")
        val setup = call("v4/basket-pre-setup/", """{"isDelivery":false,"shopId":101}""").getJSONObject("data").getJSONObject("basketSetup")
        call("v4/basket/setup/", """{"isDelivery":false,"shopId":101,"slotNum":${setup.getInt("slotNum")},"orderDate":"${setup.getString("orderDate")}"}""")
        val id = call("v4/order/make/", "{}").toString().let { Regex("\"id\":\"?(\\d+)").find(it)!!.groupValues[1] }

        val vm = OrderDetailsViewModel(repos.getAppCache(), repos.getOrdersApi(), repos.getYandexGeoApi(), repos.getBasketApi(), DateFormatter(app), repos.getErrorHandler())
        vm.requestOrder(id)
        waitFor { vm.orderDetailsState.value !is OrderDetailsState.Loading }
        val state = vm.orderDetailsState.value
        assertTrue(state.toString(), state is OrderDetailsState.Success)
        assertEquals(id, (state as OrderDetailsState.Success).order.id)
        assertEquals(listOf("1001"), vm.orderPageState.value.basketItems?.map { it.id })
    }
}
