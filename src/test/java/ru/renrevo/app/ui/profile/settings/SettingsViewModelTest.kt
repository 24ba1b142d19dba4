/*
 * Signs a user in, builds the settings view model over a real profile repository, and checks that
 * fast launch and the theme end up both on the backend and in local preferences. Each action is
 * followed by a wait on its own loading flag, so the next action starts only after the previous
 * save has finished. The final reads go back to the backend and the preferences rather than
 * trusting the view model's state.
 */
package ru.renrevo.app.ui.profile.settings

import android.app.Application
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
import ru.renrevo.core.model.user.Theme
import ru.renrevo.data.network.api.ApiBasket
import ru.renrevo.data.network.api.ApiCommonData
import ru.renrevo.data.network.api.ApiHistory
import ru.renrevo.data.network.api.ApiOrder
import ru.renrevo.data.network.api.ApiProfile
import ru.renrevo.data.repository.BasketRepository
import ru.renrevo.data.repository.ProfileRepository
import ru.renrevo.data.repository.ShopRepository
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession
import testsupport.waitFor

/** App settings: the settings screen's view model loads the profile and saves fast launch and theme on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsViewModelTest : BackendSession() {
    private val app: Application = RuntimeEnvironment.getApplication()
    override val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
    private val errors = ErrorMapper(moshi, app, object : MessageDisplay {
        override fun showMessage(message: String) {}
    }, CrashReporter())

    /**
     * Re-checks the condition against the current state until it holds, and prints the last state
     * on timeout.
     */
    private fun SettingsViewModel.await(condition: (SettingsState) -> Boolean) =
        waitFor({ "the settings state never got there: ${state.value}" }) { condition(state.value) }

    @Test
    fun fastLaunchAndThemeAreSavedOnTheServer() {
        Paper.init(app)
        // The token saved here in the test preferences is the same preferences object the
        // repository and view model receive.
        TokenStorage(prefs).saveAccessToken(signIn("+79990000001"))
        val apiCommonData = api(ApiCommonData::class.java)
        val repository = ProfileRepository(
            api(ApiProfile::class.java), apiCommonData, UserProfileCache(), QrCodeCache(), errors,
            ShopRepository(apiCommonData, errors, prefs, moshi), prefs,
            BasketRepository(api(ApiBasket::class.java), api(ApiHistory::class.java), api(ApiOrder::class.java), errors), errors
        )
        val viewModel = SettingsViewModel(app, repository, prefs, errors)

        viewModel.requestSettings()
        // A present debit limit together with loading turned off marks the profile as having
        // arrived. Before that, fastLaunchApp would be read from an unloaded state.
        viewModel.await { it.debitLimitCount != null && !it.loading }
        assertEquals(false, viewModel.state.value.fastLaunchApp)

        viewModel.onAction(SettingsClickAction.FastAppLaunchClick(true))
        viewModel.await { it.fastLaunchApp && !it.loadingFastLaunchApp }
        // ThemeClick(false) is expected to end in the dark theme, as the next wait checks.
        viewModel.onAction(SettingsClickAction.ThemeClick(false))
        viewModel.await { it.theme == Theme.Dark && !it.loadingTheme }

        // Fetches the profile again from the backend, proving the values were saved there and not
        // only held in the view model.
        val saved = repository.profile().blockingGet().user
        assertEquals(true, saved.fastLoad)
        assertEquals(Theme.Dark, saved.themeApp)
        // The theme is also stored locally under THEME_APP, as the string Dark.
        assertEquals("Dark", prefs.getString("THEME_APP", null))
    }
}
