/*
 * Loads the stories row through StoriesListViewModel and a real StoriesRepository built on a
 * Retrofit ApiStories service. The service's base URL is a placeholder, paired with a
 * HostInterceptor over an AuthConfig whose baseUrl is backend.url(). The view model's three other
 * dependencies are proxies that return null from every method. requestStories is called once; the
 * test then waits for a loaded or error state and checks the story ids, their order and the first
 * story's content.
 */
package ru.renrevo.app.ui.stories

import android.content.Context
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.network.ErrorMapper
import app.network.RetrofitFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import debug.DebuggingService
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.data.network.api.ApiStories
import ru.renrevo.data.network.interceptors.HostInterceptor
import ru.renrevo.data.repository.StoriesRepository
import ru.renrevo.data.repository.auth.AuthConfig
import testsupport.BackendSession
import testsupport.waitFor

/** The stories row loads its stories through StoriesListViewModel and StoriesRepository from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StoriesListViewModelTest : BackendSession() {
    /** Collaborators the stories job doesn't reach. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun loadsTheBackendStoriesInOrder() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        AuthConfig(prefs).baseUrl = backend.url()
        // A bare Moshi with only the Kotlin reflection adapter.
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val errors = ErrorMapper(moshi, app, object : MessageDisplay {
            override fun showMessage(message: String) {}
        }, CrashReporter())
        val api = RetrofitFactory.createService("https://backend.invalid/", ApiStories::class.java, moshi, null,
            arrayOf(HostInterceptor(AuthConfig(prefs))), DebuggingService())
        val vm = StoriesListViewModel(StoriesRepository(api, errors), errors, unused(), unused(), unused())

        vm.requestStories()
        // An error state also ends the wait, so a failed load is reported by the assertion below
        // together with its state.
        waitFor { vm.state.value is StoriesListViewModel.ViewState.LoadedState || vm.state.value is StoriesListViewModel.ViewState.ErrorState }
        val state = vm.state.value
        assertTrue("state $state", state is StoriesListViewModel.ViewState.LoadedState)
        val stories = (state as StoriesListViewModel.ViewState.LoadedState).stories
        // The order is asserted exactly as returned, without sorting.
        assertEquals(listOf(1, 2), stories.map { it.id })
        assertEquals("New season", stories[0].preview.name)
        // The first story's snaps are checked in order.
        assertEquals(listOf(11, 12), stories[0].snaps.map { it.id })
    }
}
