/*
 * Places an order end to end. The app and tools components are built against the test backend, and
 * the basket is filled and set up for pickup by direct backend calls. The checkout view model then
 * loads and places the order, and the order is read back from the backend and checked.
 */
package ru.renrevo.app.ui.checkout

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

/** J: checkout's view model loads the set-up basket and its payment info, then places the order on stubs/backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CheckoutTest : BackendSession("") {
    @Test
    fun setUpBasketIsPlacedAsAnOrder() {
        val app = RuntimeEnvironment.getApplication()
        Paper.init(app)
        val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
        // The backend address is stored before the tools component is created, so the repositories
        // it builds call the test backend.
        AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
        val repos = tools.AppComponent.Initializer.createToolsComponent(mainTools)
        // The token is saved for the app and also kept in the session's token field.
        TokenStorage(mainTools.getSharedPreferences()).saveAccessToken(signIn("+79990000031").also { token = it })
        call("v4/basket/add/", """{"productId":"1001","quantity":2}""")
        // Pre-setup proposes a slot number and order date for pickup at shop 101; the setup call
        // then applies exactly those values.
        val setup = call("v4/basket-pre-setup/", """{"isDelivery":false,"shopId":101}""").getJSONObject("data").getJSONObject("basketSetup")
        call("v4/basket/setup/", """{"isDelivery":false,"shopId":101,"slotNum":${setup.getInt("slotNum")},"orderDate":"${setup.getString("orderDate")}"}""")
        // The basket is fetched once through the repository before the view model is made.
        runBlocking { repos.getBasketApi().basketByCoroutines() }

        val vm = CheckoutViewModel(repos.getPaymentApi(), repos.getAppCache(), repos.getOrdersApi(), repos.getDeliveryApi(), repos.getBasketApi(), repos.getErrorHandler(), mainTools.getAnalyticsTracker())
        vm.loadInitialState()
        waitFor({ vm.basketState.value.toString() }) { vm.basketState.value !is CheckoutState.Loading }
        assertTrue(vm.basketState.value.toString(), vm.basketState.value is CheckoutState.Initialization)

        vm.checkout(null, null)
        // An ErrorState also ends the wait, so a failed checkout stops early and then fails the
        // cast below.
        waitFor({ vm.screenEvents.value.toString() }) { vm.screenEvents.value is OrderPlacedEvent || vm.screenEvents.value is ru.renrevo.common.ui.UiState.ErrorState }
        val placed = (vm.screenEvents.value as OrderPlacedEvent).orderPlaced.order
        val shown = call("v4/orders/detail/?orderId=${placed.id}", null).toString()
        assertTrue(shown, shown.contains("\"1001\""))
        // Order 5, for example, must carry the number A-5.
        assertEquals("A-${placed.id}", placed.number)
    }
}
