/*
 * Drives the payment method view model against a stubs backend started for this test, through the
 * app's real dependency graph. The test signs a user in over plain HTTP, then stores the backend's
 * URL and the access token in the app's shared preferences. Next it puts the graphs into
 * DependencyHolder and loads the strings cache, all before the view model factory is called.
 * Finally it asks for a delivery order's list and polls the view model's state until loading ends.
 */
package payments.presentation.paymentmethodbottomsheet

import android.os.Looper
import app.analytics.DependencyHolder
import app.navigation.ActivityTracker
import app.analytics.AnalyticsComponent
import di.AppModule
import io.paperdb.Paper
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
import ru.renrevo.core.model.payment.PaymentType
import ru.renrevo.data.repository.auth.AuthConfig
import ru.renrevo.data.repository.auth.TokenStorage
import stubs.backend.Backend

/** J: the payment method sheet (opened through the payment navigator) lists the methods to add and an order's delivery hint, over the program's graph against stubs/backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentMethodSheetTest {
    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own backend, and
     * tearDown stops it.
     */
    private val backend = Backend.start(0)

    @After
    fun tearDown() = backend.stop()

    /**
     * Posts body as JSON when it is given and sends a GET when it is null, then parses the reply
     * as a JSONObject; use closes the response, and the !! fails on a reply without a body.
     */
    private fun call(path: String, body: String?): JSONObject = OkHttpClient().newCall(
        Request.Builder().url(backend.url() + path).apply { if (body != null) post(body.toRequestBody("application/json".toMediaType())) }.build()
    ).execute().use { JSONObject(it.body!!.string()) }

    @Test
    fun aDeliveryOrderListsTheMethodsToAddWithTheDeliveryHint() {
        val app = RuntimeEnvironment.getApplication()
        Paper.init(app)
        val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
        AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
        val phone = "+79990000031"
        // Sign-in takes three calls: create returns a task id, wait submits the code the backend
        // last sent to this phone, and success returns the token the app stores.
        val task = call("api/v1/login/create", """{"phone":"$phone","method":"sms"}""").getJSONObject("data").getString("task_id")
        call("api/v1/login/wait/", """{"task_id":"$task","code":"${backend.lastCode(phone)}"}""")
        TokenStorage(mainTools.getSharedPreferences()).saveAccessToken(call("api/v1/login/$task/success/", null).getJSONObject("data").getString("token"))
        DependencyHolder.repositoryProvider = tools.AppComponent.Initializer.createToolsComponent(mainTools)
        DependencyHolder.mainToolsProvider = mainTools
        // The actions graph (di.AnalyticsModule) is not in the build yet and the sheet calls none of its actions.
        DependencyHolder.actionsProvider = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsComponent::class.java)) { _, _, _ -> null } as AnalyticsComponent
        // Blocks until the app cache has its strings, before the view model exists.
        kotlinx.coroutines.runBlocking { DependencyHolder.repositoryProvider.getAppCache().getStringsCached(null) }

        val vm = PaymentMethodViewModelFactory().create(PaymentMethodViewModel::class.java)
        vm.loadPaymentList(isDelivery = true, isOrder = true)
        // Waits at most 15 s, in about 750 passes of 20 ms. Each pass drains the paused main
        // looper so that posted work runs. If the deadline passes while loading is still true, the
        // asserts below run on whatever state is there.
        val end = System.currentTimeMillis() + 15_000
        while (vm.uiState.value.isLoading && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val state = vm.uiState.value
        // Order matters: exactly CARD, then SBP_BIND.
        assertEquals(listOf(PaymentType.CARD, PaymentType.SBP_BIND), state.allowedToAdd.map { it.paymentType })
        assertEquals("The card is charged once the order is assembled; the courier brings the receipt.", state.label)
    }
}
