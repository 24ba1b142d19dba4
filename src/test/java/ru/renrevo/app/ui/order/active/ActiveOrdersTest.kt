/*
 * Checks that the active-orders view model reports only orders that are still open. The test signs
 * a user in on the stub backend and places two pickup orders through direct backend calls. It
 * cancels the first order, then builds ActiveOrdersViewModel from the program's own component
 * graph and waits for its loaded state. The setup order matters: Paper and the preferences-based
 * base URL come before the tools component is created, and the token is stored before any request.
 */
package ru.renrevo.app.ui.order.active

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

/** J: the home screen's active-orders strip lists the placed order and leaves out the cancelled one, on stubs/backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActiveOrdersTest : BackendSession("") {
    @Test
    fun onlyTheOpenOrderIsListed() {
        val app = RuntimeEnvironment.getApplication()
        Paper.init(app)
        val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
        // Points the program's stored base URL at the stub backend; the repositories taken from
        // the tools component are created after this.
        AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
        val repos = tools.AppComponent.Initializer.createToolsComponent(mainTools)
        // The same token goes into the program's TokenStorage and into token, so the test's direct
        // calls and the view model act as one user.
        TokenStorage(mainTools.getSharedPreferences()).saveAccessToken(signIn("+79990000034").also { token = it })
        // Runs the basket flow for one product: add it, ask the backend for a slot, set up pickup
        // with that slot, then place the order.
        fun place(product: String): String {
            call("v4/basket/add/", """{"productId":"$product","quantity":1}""")
            val setup = call("v4/basket-pre-setup/", """{"isDelivery":false,"shopId":101}""").getJSONObject("data").getJSONObject("basketSetup")
            // slotNum and orderDate are the ones pre-setup offered, so setup asks for a slot the
            // backend itself proposed.
            call("v4/basket/setup/", """{"isDelivery":false,"shopId":101,"slotNum":${setup.getInt("slotNum")},"orderDate":"${setup.getString("orderDate")}"}""")
            // The id is the digits after the first "id" key in the response text, quoted or not;
            // for {"data":{"id":"57"}} it is "57".
            return call("v4/order/make/", "{}").toString().let { Regex("\"id\":\"?(\\d+)").find(it)!!.groupValues[1] }
        }
        val cancelled = place("1001")
        // Cancelled before the second order is placed, so the open order is the newer one.
        call("v4/order/cancel/", """{"orderId":"$cancelled"}""")
        val open = place("1002")

        val vm = ActiveOrdersViewModel(repos.getOrdersApi(), repos.getErrorHandler(), mainTools.getSharedPreferences(), repos.getAppCache())
        vm.requestActiveOrders()
        waitFor({ vm.state.value.toString() }) { vm.state.value !is UiState.LoadingState }
        // Comparing whole lists also fails on an extra order or on null orders.
        assertEquals(listOf(open), (vm.state.value as OrdersLoadedState).data.orders?.map { it.id })
    }
}
