/*
 * Exercises NotificationSettingsViewModel end to end against the signed-in backend session. The
 * test builds a ProfileRepository by hand from the session's API services, loads the settings,
 * switches the "offers.sms" channel on, and then loads a second view model over the same
 * repository to read the value back. Two private helpers support this: one digs a channel out of
 * the nested state, and the other polls the state until a condition holds. Paper.init and saving
 * the token come first, before any cache, repository or view model is built.
 */
package ru.renrevo.app.ui.profile.settings_notifications

import android.app.Application
import android.content.Context
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.cache.QrCodeCache
import app.cache.UserProfileCache
import app.network.ErrorMapper
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import app.analytics2.AppAnalyticsReporter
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

/** Notification preferences: the screen's view model loads the settings and saves a switched channel on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationSettingsViewModelTest : BackendSession() {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Overrides BackendSession's preferences. This one "test" file is shared by TokenStorage,
     * ShopRepository and ProfileRepository.
     */
    override val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
    /**
     * One ErrorMapper serves both repositories and the view model. Its MessageDisplay drops every
     * message, so errors raise no UI.
     */
    private val errors = ErrorMapper(moshi, app, object : MessageDisplay {
        override fun showMessage(message: String) {}
    }, CrashReporter())

    /**
     * Walks sections, then groups, then settings, then channels, treating each null list as empty.
     * It returns the first channel whose channelId matches, or null when none does; callers apply
     * !! to it.
     */
    private fun NotificationSettingsViewModel.channel(id: String) = state.value.ui.sections
        .flatMap { it.groups.orEmpty() }.flatMap { it.settings.orEmpty() }.flatMap { it.channels.orEmpty() }
        .firstOrNull { it.channelId == id }

    /**
     * Polls the current state with the condition until it holds. On failure, the message carries
     * the last state seen.
     */
    private fun NotificationSettingsViewModel.await(condition: (NotificationSettingsState) -> Boolean) =
        waitFor({ "the notification settings never got there: ${state.value}" }) { condition(state.value) }

    @Test
    fun switchedChannelIsSavedOnTheServer() {
        Paper.init(app)
        TokenStorage(prefs).saveAccessToken(signIn("+79990000002"))
        // A single ApiCommonData instance is passed to both ProfileRepository and ShopRepository.
        val apiCommonData = api(ApiCommonData::class.java)
        val repository = ProfileRepository(
            api(ApiProfile::class.java), apiCommonData, UserProfileCache(), QrCodeCache(), errors,
            ShopRepository(apiCommonData, errors, prefs, moshi), prefs,
            BasketRepository(api(ApiBasket::class.java), api(ApiHistory::class.java), api(ApiOrder::class.java), errors), errors
        )
        val viewModel = NotificationSettingsViewModel(repository, AppAnalyticsReporter(app), errors)

        // The channels are read only after the load reports Success.
        viewModel.onAction(NotificationSettingsAction.InitScreenState(true))
        viewModel.await { it.screenStatus == NotificationLoadState.Success }
        val sms = viewModel.channel("offers.sms")!!
        // The channel must start off, or switching it to true would prove nothing.
        assertEquals(false, sms.selected)

        // The setting, type and channel ids are taken from the loaded channel rather than written
        // out, with the new value true.
        viewModel.onAction(NotificationSettingsAction.OnToggleChannel(sms.settingId, sms.type, sms.channelId, true))
        // Success alone would already hold from the first load, so the wait also requires the
        // channel to read as selected.
        viewModel.await { it.screenStatus == NotificationLoadState.Success && viewModel.channel("offers.sms")?.selected == true }

        // This fresh view model has no state of its own, so the channel it shows comes from a new
        // load through the repository.
        val saved = NotificationSettingsViewModel(repository, AppAnalyticsReporter(app), errors)
        saved.onAction(NotificationSettingsAction.InitScreenState(true))
        saved.await { it.screenStatus == NotificationLoadState.Success }
        assertTrue(saved.channel("offers.sms")!!.selected)
    }
}
