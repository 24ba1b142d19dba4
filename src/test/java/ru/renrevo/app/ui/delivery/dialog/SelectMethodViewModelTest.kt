/*
 * Drives the basket setup sheet's view model against the test backend. Shop 103, fetched from the
 * shops repository, is selected for pickup and applied, and the emitted UI states are collected
 * until CloseState. Clearing and then restoring the selection is checked twice: once with an empty
 * selection and once with shop 101 already chosen.
 */
package ru.renrevo.app.ui.delivery.dialog

import app.callback.ErrorCallback
import app.navigation.ActivityTracker
import di.AppModule
import io.paperdb.Paper
import java.time.LocalDate
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.common.ui.UiState
import ru.renrevo.data.repository.auth.AuthConfig
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession
import testsupport.waitFor

/**
 * The basket setup sheet sets the basket up for pickup at a shop picked on the map and is told to
 * close; the applied choice comes back when the sheet opens again with an empty selection, and a
 * choice already made is kept.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SelectMethodViewModelTest : BackendSession() {
    @Test
    fun pickupAtPickedShopIsAppliedAndRestoredOnReopening() {
        val app = RuntimeEnvironment.getApplication()
        Paper.init(app)
        val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
        AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
        val repos = tools.AppComponent.Initializer.createToolsComponent(mainTools)
        TokenStorage(mainTools.getSharedPreferences()).saveAccessToken(signIn("+79990000051"))
        val vm = SelectMethodViewModelFactory.newInstance(
            repos.getBasketApi(), repos.getDeliveryApi(), repos.getShopsApi(), repos.getUserApi(),
            repos.getErrorHandler(), repos.getOrdersApi(), repos.getAppCache(), mainTools.getAnalyticsTracker()
        )
        // Shops of region 1 are loaded directly; the !! and first throw if the list is missing or
        // holds no shop 103.
        val shop = runBlocking { repos.getShopsApi().shopsSuspend(region = 1, city = null, callback = ErrorCallback()) }!!
            .shops.first { it.id == 103 }

        vm.selectShop(false, shop)
        // The selection as it stands after picking is kept for applySelection and the later
        // updateSelection.
        val picked = vm.selectedParameters.value
        assertEquals(103, picked.selectedParametersPickUp?.shopId)
        val date = LocalDate.now().plusDays(1)
        // A thread-safe list, since the collector adds states while waitFor reads them.
        val states = CopyOnWriteArrayList<UiState>()
        // The unconfined collector starts before applySelection, so states emitted during the
        // setup are recorded.
        val watcher = CoroutineScope(Dispatchers.Unconfined).launch { vm.uiState.collect { states.add(it) } }
        vm.applySelection(isDelivery = false, date = date, shopId = 103, pointTypeBasket = picked.pointTypeBasket)
        // The sheet signals closing by emitting CloseState; the message shows the basket and every
        // state seen.
        waitFor({ "setup: ${vm.basket.value} $states" }) { CloseState in states }
        watcher.cancel()
        // After applying, the basket held by the view model is set up at shop 103.
        assertEquals(103, vm.basket.value?.data?.shop?.id)
        vm.updateSelection(picked, false)

        vm.clearSelection()
        vm.restoreSelection()
        // With the selection emptied, restoreSelection brings back shop 103.
        assertEquals(103, vm.selectedParameters.value.selectedParametersPickUp?.shopId)

        vm.clearSelection()
        vm.selectShop(false, shop.copy(id = 101))
        vm.restoreSelection()
        // A shop chosen after clearing, here 101, survives restoreSelection.
        assertEquals(101, vm.selectedParameters.value.selectedParametersPickUp?.shopId)
    }
}
