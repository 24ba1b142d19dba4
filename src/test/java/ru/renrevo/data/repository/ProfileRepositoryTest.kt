/*
 * Wires ProfileRepository to services from BackendSession, signed in with a stored access token.
 * It uses real profile and QR caches, plus a ShopRepository and a BasketRepository built over the
 * same session. It loads the profile once and checks that the backend's values reached the user,
 * the observeUser stream and observeProfile. Paper is initialized and the token saved before the
 * first request.
 */
package ru.renrevo.data.repository

import android.content.Context
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.cache.QrCodeCache
import app.cache.UserProfileCache
import app.network.ErrorMapper
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.data.network.api.ApiCommonData
import ru.renrevo.data.network.api.ApiProfile
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession

/** The profile the root screen reloads, from the backend stand-in through the repository into its caches. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileRepositoryTest : BackendSession() {
    private val context: Context = RuntimeEnvironment.getApplication()
    override val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    /**
     * One ErrorMapper serves this repository and both nested ones. Its MessageDisplay discards
     * every message.
     */
    private val errors = ErrorMapper(moshi, context, object : MessageDisplay {
        override fun showMessage(message: String) {}
    }, CrashReporter())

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

        // profile() is the only load. The checks after it read what that load left behind.
        val user = repository.profile().blockingGet().user
        assertEquals("user@shop.example", user.email)
        assertEquals(1, user.region?.id)
        // observeUser exposes a current value, which the load above has set.
        assertEquals(user, repository.observeUser().value)
        // observeProfile answers with the stored profile, here compared by phone.
        assertEquals(user.phone, repository.observeProfile().blockingGet().user.phone)
    }
}
