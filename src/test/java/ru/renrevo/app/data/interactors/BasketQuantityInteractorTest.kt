package ru.renrevo.app.data.interactors

import android.content.Context
import android.os.Looper
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.api.OrdersApi
import app.api.UserApi
import app.network.ErrorMapper
import app.network.RetrofitFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import debug.DebuggingService
import java.lang.reflect.Proxy
import java.util.Date
import kotlinx.coroutines.runBlocking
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
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.basket.PointTypeBasket
import ru.renrevo.data.network.api.ApiBasket
import ru.renrevo.data.network.api.ApiHistory
import ru.renrevo.data.network.api.ApiOrder
import ru.renrevo.data.network.deserializer.AddToBasketTypesDeserializer
import ru.renrevo.data.network.deserializer.InputTypeDeserializer
import ru.renrevo.data.network.deserializer.LocalDateDeserializer
import ru.renrevo.data.network.deserializer.LocalDateTimeDeserializer
import ru.renrevo.data.network.deserializer.UserDateDeserializer
import ru.renrevo.data.network.interceptors.TokenInterceptor
import ru.renrevo.data.repository.BasketRepository
import ru.renrevo.data.repository.auth.TokenStorage
import stubs.backend.Backend

/** A product added from a list goes through the quantity interactor to the backend stand-in, and the basket then holds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BasketQuantityInteractorTest {
    private val backend = Backend.start(0)
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    private val moshi = Moshi.Builder().add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        .add(UserDateDeserializer()).add(InputTypeDeserializer()).add(KotlinJsonAdapterFactory()).add(LocalDateDeserializer())
        .add(LocalDateTimeDeserializer()).add(AddToBasketTypesDeserializer()).build()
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

    private fun <T> api(type: Class<T>) = RetrofitFactory.createService(
        backend.url(), type, moshi, null, arrayOf(TokenInterceptor(TokenStorage(prefs), prefs)), DebuggingService()
    )

    /** The profile and orders the interactor holds are not on this path: any call to them fails the test. */
    private fun <T> untouched(type: Class<T>): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> throw AssertionError(method.name) })

    @Test
    fun productAddedFromAListIsInTheBasket() {
        TokenStorage(prefs).saveAccessToken(signIn("+79990000002"))
        val basket = BasketRepository(api(ApiBasket::class.java), api(ApiHistory::class.java), api(ApiOrder::class.java), errors)
        val interactor = BasketQuantityInteractor<AddProductToBasketParams>(
            untouched(UserApi::class.java), basket, untouched(OrdersApi::class.java),
            object : BasketProvider { override val currentBasket: Basket? get() = basket.basketStateFlow().value }
        )
        var updated: Basket? = null
        interactor.observeBasketUpdates().subscribe { updated = it.second }

        val product = AddProductToBasketParams(
            "1001", buttonInfo = null, isSsgMode = false, actions = emptyList(), dateRemains = null,
            basketItemQuantity = null, isBasketItemPack = false, isBasketItemSlicing = false
        )
        interactor.updateQuantity(product, 2, false, PointTypeBasket.Basket)
        repeat(100) { if (updated == null) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }

        assertEquals(listOf("1001"), updated?.basketItems?.map { it.product.id })
        val seen = runBlocking { basket.basketByCoroutines() }.basketItems?.single()
        assertEquals("1001" to 2, seen?.product?.id to seen?.quantityExt)
    }
}
