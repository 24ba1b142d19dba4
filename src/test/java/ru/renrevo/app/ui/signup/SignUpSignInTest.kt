/*
 * Signs in by phone and code through SignUpViewModel, without any screens. viewModel builds a real
 * AuthRepository and TokenRepository on Retrofit services whose base URL is a placeholder. Each
 * service is paired with TokenInterceptor and with a HostInterceptor over the AuthConfig that
 * holds backend.url(). Collaborators the sign-in path does not need are recorder proxies. The
 * tests call authLoginSettings, setPhoneNumber and requestAuth in that order and wait for
 * AUTH_CONFIRM. They then submit either the code the backend recorded for that phone or a wrong
 * one.
 */
package ru.renrevo.app.ui.signup

import android.content.Context
import app.analytics.AnalyticsTracker
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.analytics.PushTokenSource
import app.api.ShopsApi
import app.api.UserApi
import app.cache.UserProfileCache
import app.network.ErrorMapper
import app.network.RetrofitFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import debug.DebuggingService
import io.paperdb.Paper
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.app.data.service.InputValidator
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.common.code.ConfirmTimer
import ru.renrevo.data.network.api.ApiAuth
import ru.renrevo.data.network.api.ApiAuthNew
import ru.renrevo.data.network.api.ApiProfile
import ru.renrevo.data.network.api.ApiToken
import ru.renrevo.data.network.deserializer.LocalDateDeserializer
import ru.renrevo.data.network.deserializer.LocalDateTimeDeserializer
import ru.renrevo.data.network.deserializer.MethodsAuthDeserializer
import ru.renrevo.data.network.deserializer.UserDateDeserializer
import ru.renrevo.data.network.interceptors.HostInterceptor
import ru.renrevo.data.network.interceptors.TokenInterceptor
import ru.renrevo.data.repository.TokenRepository
import ru.renrevo.data.repository.auth.AuthConfig
import ru.renrevo.data.repository.auth.AuthRepository
import ru.renrevo.data.repository.auth.TokenStorage
import javax.inject.Provider
import testsupport.BackendSession
import testsupport.waitFor

/** Sign-in by phone and code through SignUpViewModel and AuthRepository against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignUpSignInTest : BackendSession() {
    private val app = RuntimeEnvironment.getApplication()
    override val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
    private val tokens = TokenStorage(prefs)
    /**
     * Holds the names of every method called on any recorder proxy made by this test instance, in
     * call order.
     */
    private val tracked = mutableListOf<String>()

    /** Collaborators the sign-in job doesn't reach: calls are only recorded. */
    private inline fun <reified T> recorder(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
        tracked += m.name; null
    } as T

    /**
     * Paper is initialised and AuthConfig's base URL is set before any cache or service is built.
     */
    private fun viewModel(): SignUpViewModel {
        Paper.init(app)
        AuthConfig(prefs).baseUrl = backend.url()
        // The adapters of the app's Moshi (NetworkModule.provideMoshi) that the sign-in answers need.
        val moshi = Moshi.Builder().add(UserDateDeserializer()).add(MethodsAuthDeserializer()).add(KotlinJsonAdapterFactory())
            .add(LocalDateDeserializer()).add(LocalDateTimeDeserializer()).build()
        val errors = ErrorMapper(moshi, app, object : MessageDisplay {
            override fun showMessage(message: String) {}
        }, CrashReporter())
        // Every service gets the same TokenInterceptor and HostInterceptor, built over this test's
        // prefs and TokenStorage.
        fun <T> api(c: Class<T>) = RetrofitFactory.createService("https://backend.invalid/", c, moshi, null,
            arrayOf(TokenInterceptor(tokens, prefs), HostInterceptor(AuthConfig(prefs))), DebuggingService())
        // The same recorder is given to both AuthRepository and the factory, so a
        // trackAuthorisation call from either one lands in tracked.
        val analytics = recorder<AnalyticsTracker>()
        val auth = AuthRepository(api(ApiAuth::class.java), api(ApiAuthNew::class.java), api(ApiProfile::class.java),
            UserProfileCache(), tokens, errors, prefs, PushTokenSource(), analytics)
        val push = TokenRepository(tokens, api(ApiToken::class.java), errors, PushTokenSource())
        // Each dependency is wrapped in a Provider; ShopsApi and UserApi are recorders.
        return SignUpViewModelFactory(Provider { app }, Provider { recorder<ShopsApi>() }, Provider { auth },
            Provider { recorder<UserApi>() }, Provider { push }, Provider { InputValidator() }, Provider { ConfirmTimer() },
            Provider { errors }, Provider { prefs }, Provider { analytics }).get()
    }

    /**
     * waitFor only stops the polling. The assertion afterwards reports the actual state, plus the
     * extra text, if none of the expected states was reached.
     */
    private fun awaitState(vm: SignUpViewModel, vararg states: SignUpViewModel.SignUpState, extra: () -> Any? = { "" }) {
        waitFor { vm.state.value in states }
        assertTrue("state ${vm.state.value} ${extra()}", vm.state.value in states)
    }

    @Test
    fun signsInWithTheCodeTheBackendSent() {
        val vm = viewModel()
        vm.authLoginSettings()
        vm.setPhoneNumber("+79990001122")
        vm.requestAuth()
        awaitState(vm, SignUpViewModel.SignUpState.AUTH_CONFIRM)

        var result: Any? = null
        // Keeps the last submit result as its state and error text, which awaitState prints if the
        // wait fails.
        vm.submitResult.observeForever { result = "${it.state} ${it.error}" }
        vm.submitCode(backend.lastCode("+79990001122"))
        // ALREADY_REGISTERED also ends the wait, so that outcome is reported at once. The
        // assertion below still accepts only AUTH_CONFIRM_SUCCESS.
        awaitState(vm, SignUpViewModel.SignUpState.AUTH_CONFIRM_SUCCESS, SignUpViewModel.SignUpState.ALREADY_REGISTERED) { result }
        assertTrue(tokens.getAccessToken().isNotEmpty())
        assertTrue("trackAuthorisation" in tracked)
        assertEquals(SignUpViewModel.SignUpState.AUTH_CONFIRM_SUCCESS, vm.state.value)
    }

    @Test
    fun aThirdWrongCodeEndsTheConfirmationInError() {
        val vm = viewModel()
        vm.authLoginSettings()
        vm.setPhoneNumber("+79990001133")
        vm.requestAuth()
        awaitState(vm, SignUpViewModel.SignUpState.AUTH_CONFIRM)

        var result: DataState? = null
        vm.submitResult.observeForever { result = it.state }
        // Picks a code certain to differ from the real one: a real 0000 is answered with 1111, and
        // any other code with 0000.
        val wrong = if (backend.lastCode("+79990001133") == "0000") "1111" else "0000"
        // Each of the three wrong attempts must produce ERROR, the third included.
        repeat(3) {
            vm.submitCode(wrong)
            waitFor { result != DataState.LOADING }
            assertEquals(DataState.ERROR, result)
        }
    }
}
