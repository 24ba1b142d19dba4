package testsupport

import android.content.SharedPreferences
import android.os.Looper
import app.di2.NetworkModule
import app.network.RetrofitFactory
import com.squareup.moshi.Moshi
import debug.DebuggingService
import java.lang.reflect.Proxy
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import ru.renrevo.data.network.interceptors.TokenInterceptor
import ru.renrevo.data.repository.auth.TokenStorage
import stubs.backend.Backend

/**
 * Shared test helper for the tests that run jobs against stubs/backend: it starts the backend for each test and stops it after,
 * makes raw JSON calls, signs in by phone and the code the backend sent, and builds the app's API services over the
 * program's Moshi and the test's preferences. [token] is what the raw calls send as `Authorization: Bearer <token>`; null sends no header.
 */
abstract class BackendSession(var token: String? = null) {
    val backend: Backend = Backend.start(0)
    protected open val moshi: Moshi = NetworkModule().provideMoshi()
    protected open val prefs: SharedPreferences? = null

    @After
    fun stopBackend() {
        Program.endAll()
        backend.stop()
    }

    /** POSTs [body] as JSON, or GETs when it is null, and reads the answer. */
    fun call(path: String, body: String?): JSONObject = OkHttpClient().newCall(
        Request.Builder().url(backend.url() + path).apply { token?.let { header("Authorization", "Bearer $it") } }
            .apply { if (body != null) post(body.toRequestBody("application/json".toMediaType())) }.build()
    ).execute().use { JSONObject(it.body!!.string()) }

    /** Signs [phone] in with the code the backend sent it, and returns the access token. */
    fun signIn(phone: String): String {
        val task = call("api/v1/login/create", """{"phone":"$phone","method":"sms"}""").getJSONObject("data").getString("task_id")
        call("api/v1/login/wait/", """{"task_id":"$task","code":"${backend.lastCode(phone)}"}""")
        return call("api/v1/login/$task/success/", null).getJSONObject("data").getString("token")
    }

    /** Signs the seeded user in with a basket set up for pickup at shop 101. */
    fun pickupBasket() {
        token = signIn("+79990000001")
        val s = call("v4/basket-pre-setup/", """{"isDelivery":false,"shopId":101}""").getJSONObject("data").getJSONObject("basketSetup")
        call("v4/basket/setup/", """{"isDelivery":false,"shopId":101,"slotNum":${s.getInt("slotNum")},"orderDate":"${s.getString("orderDate")}"}""")
    }

    fun <T> api(type: Class<T>): T = RetrofitFactory.createService(
        backend.url(), type, moshi, null, arrayOf(TokenInterceptor(TokenStorage(prefs!!), prefs!!)), DebuggingService()
    )
}

/** A collaborator that is not on the tested path: any call to it fails the test. */
fun <T> untouched(type: Class<T>): T =
    type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> throw AssertionError(method.name) })

/** Idles the main looper until [done] holds or 15 s pass; with [failure], a timeout fails the test with its message. */
fun waitFor(failure: (() -> String)? = null, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    do {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    } while (System.currentTimeMillis() < end)
    if (failure != null) fail(failure())
}
