package ru.renrevo.app.ui.basket.additionalorder

import app.navigation.ActivityTracker
import di.AppModule
import io.paperdb.Paper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.data.repository.auth.AuthConfig
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession
import testsupport.waitFor

/** The basket setup's shop picker lists the pickup shops stubs/backend serves, each shop once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShopsListInBasketSetupViewModelTest : BackendSession() {
    @Test
    fun pickupShopsAreListed() {
        val app = RuntimeEnvironment.getApplication()
        Paper.init(app)
        val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
        AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
        val repos = tools.AppComponent.Initializer.createToolsComponent(mainTools)
        TokenStorage(mainTools.getSharedPreferences()).saveAccessToken(signIn("+79990000051"))
        // the new user picks region 1 as the app asks, which caches the profile the view model reads
        runBlocking { repos.getUserApi().changeRegion(1, null) }
        val vm = ShopsListInBasketSetupViewModel(
            repos.getShopsApi(), repos.getDeliveryApi(), repos.getUserApi(), repos.getBasketApi(), repos.getErrorHandler()
        )
        // as the fragment does: pickup mode, the pager, then the first page
        vm.pickupMode = false
        vm.subscribe()
        vm.reload()
        waitFor({ "state: ${vm.stateFlow.value}" }) { vm.stateFlow.value.data.isNotEmpty() && !vm.stateFlow.value.loading }
        val ids = vm.stateFlow.value.data.map { it.id }
        assertEquals(ids.distinct(), ids)
        assertTrue(vm.stateFlow.value.error == null)
    }
}
