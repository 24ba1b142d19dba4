package ru.renrevo.data.repository

import android.content.Context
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
import org.robolectric.annotation.Config
import ru.renrevo.data.network.api.ApiCommonData
import ru.renrevo.data.network.api.ApiProfile
import ru.renrevo.data.network.deserializer.LocalDateDeserializer
import ru.renrevo.data.network.deserializer.LocalDateTimeDeserializer
import ru.renrevo.data.network.deserializer.UserDateDeserializer
import ru.renrevo.data.network.interceptors.TokenInterceptor
import ru.renrevo.data.repository.auth.TokenStorage
import stubs.backend.Backend

/** The profile the root screen reloads, from the backend stand-in through the repository into its caches. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileRepositoryTest {
    private val backend = Backend.start(0)
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    private val moshi = Moshi.Builder().add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        .add(UserDateDeserializer()).add(KotlinJsonAdapterFactory()).add(LocalDateDeserializer()).add(LocalDateTimeDeserializer()).build()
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

    @Test
    fun loadedProfileIsPublishedAndCached() {
        Paper.init(context)
        TokenStorage(prefs).saveAccessToken(signIn("+79990000001"))
        val apiCommonData = api(ApiCommonData::class.java)
        val repository = ProfileRepository(
            api(ApiProfile::class.java), apiCommonData, UserProfileCache(), QrCodeCache(), errors,
            ShopRepository(apiCommonData, errors, prefs, moshi), prefs, BasketRepository(
                api(ru.renrevo.data.network.api.ApiBasket::class.java), api(ru.renrevo.data.network.api.ApiHistory::class.java),
                api(ru.renrevo.data.network.api.ApiOrder::class.java), errors
            ), errors
        )

        val user = repository.profile().blockingGet().user
        assertEquals("user@shop.example", user.email)
        assertEquals(1, user.region?.id)
        assertEquals(user, repository.observeUser().value)
        assertEquals(user.phone, repository.observeProfile().blockingGet().user.phone)
    }
}
