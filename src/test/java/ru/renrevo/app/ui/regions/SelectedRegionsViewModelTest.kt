/*
 * Builds the app's dependency graph against the session's backend, saves a signed-in token and
 * fetches the profile once. It then creates SelectedRegionsViewModel through its factory from
 * three use cases. A first view model lists the regions and selects one. A second one, built the
 * same way, must then show the new selection.
 */
package ru.renrevo.app.ui.regions

import app.navigation.ActivityTracker
import di.AppModule
import io.paperdb.Paper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import profile.GetProfileUseCase
import region.GetRegionsUseCase
import ru.renrevo.data.repository.auth.AuthConfig
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession
import testsupport.waitFor
import usecase.SelectRegionsUseCase

/**
 * The region screen lists the server's regions with the user's own one selected, and a picked
 * region becomes the profile's region on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SelectedRegionsViewModelTest : BackendSession() {
    @Test
    fun pickedRegionBecomesTheProfileRegion() {
        val app = RuntimeEnvironment.getApplication()
        Paper.init(app)
        val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
        // The base URL goes into the shared preferences before the tools component is created from
        // mainTools.
        AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
        val repos = tools.AppComponent.Initializer.createToolsComponent(mainTools)
        TokenStorage(mainTools.getSharedPreferences()).saveAccessToken(signIn("+79990000001"))
        val user = repos.getUserApi()
        // The profile request runs to completion before any view model exists.
        runBlocking { user.profileByCoroutines() }
        // Each call builds a separate view model with fresh use cases over the same user API, so
        // the second one starts with no state of its own.
        val newVm = {
            SelectedRegionsViewModelFactory.newInstance(
                GetProfileUseCase(user), GetRegionsUseCase(repos.getShopsApi()), SelectRegionsUseCase(user), repos.getErrorHandler()
            )
        }
        val vm = newVm()
        // No load action is sent; the test waits for the view model to reach Success by itself.
        waitFor({ "regions: ${vm.state.value}" }) { vm.state.value is RegionsState.Success }
        val listed = vm.state.value as RegionsState.Success
        // The regions are ids 1 and 2 in that order. Selected index 0 is the first entry, region
        // 1.
        assertEquals(listOf(1, 2), listed.list.map { it.id })
        assertEquals(1, listed.initPosition)
        assertEquals(0, listed.indexSelectedPosition)

        // Once the selection is done, the state names the chosen region: region 2, "South Region".
        vm.setSelectedRegion(2)
        waitFor({ "select: ${vm.state.value}" }) { vm.state.value is RegionsState.SuccessSelectRegion }
        assertEquals(RegionsState.SuccessSelectRegion("South Region"), vm.state.value)

        val reopened = newVm()
        waitFor({ "reopened: ${reopened.state.value}" }) { reopened.state.value is RegionsState.Success }
        // Index 1 is the second entry, region 2, so the new view model shows the selection made
        // above.
        assertEquals(1, (reopened.state.value as RegionsState.Success).indexSelectedPosition)
    }
}
