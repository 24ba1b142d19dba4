/*
 * Checks the OkHttp chain the app builds. TokenInterceptor adds the stored access token,
 * HostInterceptor sends each call to the base URL saved in AuthConfig, and TokenAuthenticator
 * refreshes the tokens when a call gets 401. All three share one SharedPreferences and one
 * TokenStorage. setUp stores the MockWebServer's URL as the base URL before any call, so requests
 * aimed at backend.invalid land on the mock server. Responses are queued in the order the client
 * will ask for them.
 */
package ru.renrevo.data.network.interceptors

import android.content.Context
import auth.TokenAuthenticator
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.data.repository.auth.AuthConfig
import ru.renrevo.data.repository.auth.TokenStorage

/** The shared client's headers, the host the server picker chose, and the token refresh on 401. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InterceptorsTest {
    private val server = MockWebServer()
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    private val tokens = TokenStorage(prefs)

    @Before
    fun setUp() {
        server.start()
        // This runs after server.start(), since url() needs the started server.
        AuthConfig(prefs).baseUrl = server.url("/").toString()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * A new client is built per call. Interceptors run in the order added, token then host, while
     * OkHttp consults the authenticator only on 401 responses.
     */
    private fun client() = OkHttpClient.Builder()
        .authenticator(TokenAuthenticator(prefs, tokens, context))
        .addInterceptor(TokenInterceptor(tokens, prefs))
        .addInterceptor(HostInterceptor(AuthConfig(prefs)))
        .build()

    /**
     * The host written here is replaced. Only the path reaches the mock server, as the first test
     * checks.
     */
    private fun get(path: String) =
        client().newCall(Request.Builder().url("https://backend.invalid$path").build()).execute()

    @Test
    fun sendsTheAccessTokenToTheChosenHost() {
        tokens.saveAccessToken("a1")
        server.enqueue(MockResponse().setBody("{}"))
        get("/v4/user/").use { assertEquals(200, it.code) }
        // takeRequest returns requests in arrival order, so this is the single call made.
        val request = server.takeRequest()
        assertEquals("/v4/user/", request.path)
        assertEquals("Bearer a1", request.getHeader("Authorization"))
    }

    @Test
    fun refreshesTheTokenOn401AndRepeatsTheCall() {
        tokens.saveAccessToken("old")
        tokens.saveRefreshToken("r1")
        // The queue holds a 401 for the first call, then the refresh answer with the new token
        // pair, then a 200 for the repeated call.
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setBody("""{"token":"new","refresh_token":"r2"}"""))
        server.enqueue(MockResponse().setBody("{}"))
        get("/v4/user/game/token/").use { assertEquals(200, it.code) }
        assertEquals("Bearer old", server.takeRequest().getHeader("Authorization"))
        val refresh = server.takeRequest()
        // The refresh is a POST to /v4/token/refresh/ that carries only the refresh token, and it
        // reaches the same mock server.
        assertEquals("POST /v4/token/refresh/ HTTP/1.1", refresh.requestLine)
        assertEquals("""{"refresh_token":"r1"}""", refresh.body.readUtf8())
        // The repeated call carries the new access token, and the new refresh token r2 has been
        // stored.
        assertEquals("Bearer new", server.takeRequest().getHeader("Authorization"))
        assertEquals("r2", tokens.getRefreshToken())
    }

    @Test
    fun givesUpWhenTheRefreshIsRefused() {
        tokens.saveAccessToken("old")
        tokens.saveRefreshToken("expired")
        // The first 401 answers the call and the second refuses the refresh.
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setResponseCode(401))
        get("/v4/user/game/token/").use { assertEquals(401, it.code) }
        // Only the call and one refresh reach the server. No retry follows a refused refresh.
        assertEquals(2, server.requestCount)
        // The stored access token is left as it was.
        assertEquals("old", tokens.getAccessToken())
    }
}
