/*
 * Runs SSGRepository against a MockWebServer through Retrofit and ErrorMapper. It checks how
 * preference codes map to SsgMode, what updateSsgMode sends, and how an error body becomes an
 * ApiFailure. Each test queues its responses, calls the suspend functions inside runBlocking, and
 * then reads the recorded request with takeRequest.
 */
package ru.renrevo.data.repository

import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.callback.ErrorCallback
import app.network.ErrorMapper
import app.network.RetrofitFactory
import com.squareup.moshi.Moshi
import debug.DebuggingService
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.ssg.SsgMode
import ru.renrevo.data.network.api.ApiSSG

/** The assembly preference (short-shelf-life goods) through the repository, Retrofit and the error mapper. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SSGRepositoryTest {
    /**
     * The server is started at construction, so server.url can be read while the repository below
     * is built.
     */
    private val server = MockWebServer().apply { start() }
    private val moshi = Moshi.Builder().build()
    private val mapper = ErrorMapper(moshi, RuntimeEnvironment.getApplication(), object : MessageDisplay {
        override fun showMessage(message: String) {}
    }, CrashReporter())
    private val repository = SSGRepository(
        RetrofitFactory.createService(server.url("/").toString(), ApiSSG::class.java, moshi, null, arrayOf(), DebuggingService()),
        mapper
    )

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun preferenceCodesBecomeModes() = runBlocking {
        // There are two choices, with codes 2 and 9, and only the first is selected.
        server.enqueue(MockResponse().setBody(
            """{"success":true,"ssgAssemblyPref":{"choices":[
              {"title":"a","description":"","choice":2,"selected":true},{"title":"b","description":"","choice":9,"selected":false}]}}"""
        ))
        val choices = repository.loadSsgAssemblyPref(ErrorCallback())!!.ssgAssemblyPref!!.choices!!
        // Code 2 maps to CUSTOMIZE_PRODUCTS, and code 9 maps to null without failing the parse.
        assertEquals(listOf(SsgMode.CUSTOMIZE_PRODUCTS, null), choices.map { it.choice })
        // selected is nullable, hence the comparison with true.
        assertTrue(choices[0].selected == true)
    }

    @Test
    fun substitutesGoOnlyWithCustomizeAndAnErrorIsMapped() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"success":true}"""))
        // A success body makes updateSsgMode return true.
        assertTrue(repository.updateSsgMode(SsgMode.REMOVE_ALL_ITEMS, listOf("7"), ErrorCallback()))
        val sent = JSONObject(server.takeRequest().body.readUtf8())
        // REMOVE_ALL_ITEMS is sent as mode 3, and the substitutes passed in are left out of the
        // body.
        assertEquals(3, sent.getInt("mode"))
        assertFalse(sent.has("substitute"))

        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"error":{"code":5,"message":"bad mode"}}"""))
        // The 400 answer makes updateSsgMode throw, and runCatching keeps the exception for the
        // mapper.
        val failure = runCatching { repository.updateSsgMode(SsgMode.CUSTOMIZE_PRODUCTS, listOf("7"), ErrorCallback()) }
            .exceptionOrNull()!!
        // With CUSTOMIZE_PRODUCTS the substitute array is sent, even though this answer is an
        // error.
        assertEquals(listOf("7"), JSONObject(server.takeRequest().body.readUtf8()).getJSONArray("substitute").let { a -> List(a.length()) { a.getString(it) } })
        // toFailure takes the code and message from the error object in the body.
        assertEquals(ApiFailure(5, "bad mode"), mapper.toFailure(failure))
    }
}
