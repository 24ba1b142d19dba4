/*
 * Builds HotKeysViewModel on a ProfileRepository wired with real APIs, caches, ShopRepository and
 * BasketRepository. It waits for the keys to load, then dispatches Dismiss, Toggle(5) and Save in
 * that order. It then checks that both the view model's main list and the backend's saved order,
 * read by savedOrder through a raw call, become 5, 1, 2, 3, 4.
 */
package ru.renrevo.app.ui.hotkeys

import android.app.Application
import android.content.Context
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.cache.QrCodeCache
import app.cache.UserProfileCache
import app.network.ErrorMapper
import io.paperdb.Paper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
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

/** The hot-key settings screen: a key switched on goes first on the main row and the order is saved on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HotKeysViewModelTest : BackendSession() {
    private val app: Application = RuntimeEnvironment.getApplication()
    override val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)

    /** The active keys' ids in the user's order, as the backend keeps them. */
    private fun savedOrder(): List<Int> {
        val body = call("v4/hotkeys/", null)
        // The hotkeys array is accepted either inside a "data" object or at the top level of the
        // reply.
        val keys = (body.optJSONObject("data") ?: body).getJSONArray("hotkeys")
        // Only active keys are kept, ordered by userSort. For example, {id 1, userSort 2} and {id
        // 5, userSort 1} give [5, 1].
        return (0 until keys.length()).map { keys.getJSONObject(it) }.filter { it.optBoolean("isActive") }
            .sortedBy { it.getInt("userSort") }.map { it.getInt("id") }
    }

    @Test
    fun switchedOnKeyLeadsTheSavedOrder() {
        // Paper is initialised before the caches and repository are built.
        Paper.init(app)
        token = signIn("+79990000003")
        TokenStorage(prefs).saveAccessToken(token!!)
        val errors = ErrorMapper(moshi, app, object : MessageDisplay {
            override fun showMessage(message: String) {}
        }, CrashReporter())
        // The same ApiCommonData instance serves both ProfileRepository and ShopRepository.
        val apiCommonData = api(ApiCommonData::class.java)
        val repository = ProfileRepository(
            api(ApiProfile::class.java), apiCommonData, UserProfileCache(), QrCodeCache(), errors,
            ShopRepository(apiCommonData, errors, prefs, moshi), prefs,
            BasketRepository(api(ApiBasket::class.java), api(ApiHistory::class.java), api(ApiOrder::class.java), errors), errors
        )
        val viewModel = HotKeysViewModel(repository, errors)
        // The first lambda builds the failure message from the current edit state if loading never
        // finishes.
        waitFor({ "hot keys never loaded: ${viewModel.editState.value}" }) { viewModel.editState.value.mainList != null }

        // Save is dispatched last so that it stores the state after the toggle.
        viewModel.dispatch(HotKeyAction.Dismiss)
        viewModel.dispatch(HotKeyAction.Toggle(5))
        viewModel.dispatch(HotKeyAction.Save)

        waitFor({ "the main row is ${viewModel.editState.value.mainList?.map { it.id }}" }) {
            viewModel.editState.value.mainList?.map { it.id } == listOf(5, 1, 2, 3, 4)
        }
        // savedOrder makes a fresh backend call on each poll, so the check waits until the saved
        // order catches up.
        waitFor({ "the server keeps ${savedOrder()}" }) { savedOrder() == listOf(5, 1, 2, 3, 4) }
    }
}
