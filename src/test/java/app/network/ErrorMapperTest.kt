/*
 * Feeds canned responses from a MockWebServer through a Retrofit ApiToken client and ErrorMapper,
 * checking which failure each status and body become. Reactive errors pass through mapper.toSingle
 * and are pulled out with materialize; thrown exceptions go through toFailure. A 423 also sends a
 * local session-expired broadcast, and messages taken from the error body reach the
 * MessageDisplay, which records them in shown.
 */
package app.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import com.squareup.moshi.Moshi
import debug.DebuggingService
import io.reactivex.Single
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.error.NetworkFailure
import ru.renrevo.core.model.error.VpnFailure
import ru.renrevo.data.network.api.ApiToken

/** The error mapper on real responses of the token API, through the project's client factory. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ErrorMapperTest {
    /**
     * Started at construction so that server.url is ready for the client built below; JUnit
     * creates a new instance, and so a new server, for each test.
     */
    private val server = MockWebServer().apply { start() }
    private val context: Context = RuntimeEnvironment.getApplication()
    private val moshi = Moshi.Builder().build()
    private val shown = mutableListOf<String>()
    private val mapper = ErrorMapper(moshi, context, object : MessageDisplay {
        override fun showMessage(message: String) { shown += message }
    }, CrashReporter())
    private val api = RetrofitFactory.createService(
        server.url("/").toString(), ApiToken::class.java, moshi, null, arrayOf(), DebuggingService()
    )

    @After
    fun tearDown() = server.shutdown()

    /**
     * Queues one response, runs refreshToken through the mapper, and returns the error the Single
     * ended with; the !! fails the test if the call succeeded.
     */
    private fun refreshFails(code: Int, body: String): Throwable {
        server.enqueue(MockResponse().setResponseCode(code).setBody(body))
        return api.refreshToken("{}".toRequestBody())
            .onErrorResumeNext { mapper.toSingle(it) }
            .let { single -> Single.wrap(single).materialize().blockingGet().error!! }
    }

    @Test
    fun lockedEndsTheSession() {
        var expired: Intent? = null
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { expired = intent }
        }, IntentFilter("ACTION_SESSION_EXPIRED"))
        val failure = refreshFails(423, """{"error":{"code":423,"message":"locked"}}""")
        // LocalBroadcastManager delivers on the main looper, so the looper is idled before the
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(423, expired!!.getIntExtra("ERROR_CODE", 0))
        assertEquals(ApiFailure(423, "locked"), failure)
    }

    @Test
    fun gone410IsTheVpnFailure() {
        // The code inside the body, not the HTTP status 403, selects VpnFailure.
        assertEquals(VpnFailure(), refreshFails(403, """{"error":{"code":410,"message":"vpn"}}"""))
    }

    @Test
    fun errorBodyGivesItsMessage() {
        val body = """{"error":{"code":7,"message":"Нет в наличии"}}"""
        assertEquals(ApiFailure(7, "Нет в наличии"), refreshFails(400, body))
        // The whole raw body is shown, not only its message field.
        assertEquals(listOf(body), shown)
    }

    @Test
    fun unreadableErrorBodyFailsWithTheHttpError() {
        // A body that is not the error JSON leaves the original HttpException as it is.
        assertTrue(refreshFails(502, "<html>") is retrofit2.HttpException)
    }

    @Test
    fun unreadableBodyInSuspendCallsIsAnUnknownFailureAndNoNetworkIsNetworkFailure() {
        server.enqueue(MockResponse().setResponseCode(500).setBody("<html>"))
        val unknown = runCatching { api.refreshToken("{}".toRequestBody()).blockingGet() }.exceptionOrNull()!!
        // Identity check, since UnknownFailure is a single shared object.
        assertTrue(mapper.toFailure(unknown) === ru.renrevo.core.model.error.UnknownFailure)
        // With the server down the next call cannot connect; the mapper is given the cause when
        // the exception wraps one.
        server.shutdown()
        val offline = runCatching { api.refreshToken("{}".toRequestBody()).blockingGet() }.exceptionOrNull()!!
        assertTrue(mapper.toFailure(offline.cause ?: offline) is NetworkFailure)
    }
}
