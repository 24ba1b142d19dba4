/*
 * Checks that ChangeOrderTypeViewModel moves an order placed for pickup at shop 101 to pickup at
 * shop 102. The order is placed with direct calls on the stub backend. The view model then works
 * through the program's OrdersApi, and the test reads the order it returns in Success.
 */
package ru.renrevo.app.ui.order.modals.changeordertype

import app.navigation.ActivityTracker
import di.AppModule
import io.paperdb.Paper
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

/** J: the change-order-type sheet's view model turns a placed order into a pickup at the shop it names, on stubs/backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChangeOrderTypeTest : BackendSession("") {
    @Test
    fun placedOrderBecomesPickup() {
        val app = RuntimeEnvironment.getApplication()
        Paper.init(app)
        val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
        AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
        val repos = tools.AppComponent.Initializer.createToolsComponent(mainTools)
        TokenStorage(mainTools.getSharedPreferences()).saveAccessToken(signIn("+79990000025").also { token = it })
        call("v4/basket/add/", """{"productId":"1001","quantity":1}""")
        val setup = call("v4/basket-pre-setup/", """{"isDelivery":false,"shopId":101}""").getJSONObject("data").getJSONObject("basketSetup")
        // Uses the slot and date pre-setup returned, so the order is placed on a slot the backend
        // offered.
        call("v4/basket/setup/", """{"isDelivery":false,"shopId":101,"slotNum":${setup.getInt("slotNum")},"orderDate":"${setup.getString("orderDate")}"}""")
        val id = call("v4/order/make/", "{}").toString().let { Regex("\"id\":\"?(\\d+)").find(it)!!.groupValues[1] }

        val vm = ChangeOrderTypeViewModel(repos.getErrorHandler(), repos.getOrdersApi())
        // Shop 102 differs from the 101 the order was placed at, so the shop assertion shows a
        // real change.
        vm.changeOrderTypeToPickUp(id, 102)
        // An error state also ends the wait, and then fails at the cast below instead of timing
        // out.
        waitFor { vm.state.value is Success || vm.state.value is UiState.ErrorState }
        val order = (vm.state.value as Success).orderDetails
        assertEquals(id, order.id)
        assertEquals(102, order.basket?.shop?.id)
    }
}
