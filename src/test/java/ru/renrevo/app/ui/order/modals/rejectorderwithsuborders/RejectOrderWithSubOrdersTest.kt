/*
 * Checks RejectOrderWithSubOrdersViewModel cancelling a placed order. placeOrder signs in, places
 * one pickup order and returns the view model with the order's id, taken from the backend's active
 * list. The tests then confirm the reject and compare the button state and the active list. The
 * second test cancels the order directly first, so the view model's own request is refused.
 */
package ru.renrevo.app.ui.order.modals.rejectorderwithsuborders

import app.navigation.ActivityTracker
import di.AppModule
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.data.repository.auth.AuthConfig
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession
import testsupport.waitFor

/** The reject sheet's confirm button cancels the placed order on stubs/backend, which leaves the active orders. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RejectOrderWithSubOrdersTest : BackendSession("") {
    /**
     * Ids of the user's active orders, read straight from the backend's "orders" array.
     */
    private fun activeIds(): List<String> = call("v4/orders/active/", null).getJSONArray("orders")
        .let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("id") } }

    /** Signs [phone] in, places an order, and returns a view model on the program's OrdersApi with that order's id. */
    private fun placeOrder(phone: String): Pair<RejectOrderWithSubOrdersViewModel, String> {
        val app = RuntimeEnvironment.getApplication()
        Paper.init(app)
        val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
        AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
        val repos = tools.AppComponent.Initializer.createToolsComponent(mainTools)
        TokenStorage(mainTools.getSharedPreferences()).saveAccessToken(signIn(phone).also { token = it })
        call("v4/basket/add/", """{"productId":"1001","quantity":1}""")
        val setup = call("v4/basket-pre-setup/", """{"isDelivery":false,"shopId":101}""").getJSONObject("data").getJSONObject("basketSetup")
        call("v4/basket/setup/", """{"isDelivery":false,"shopId":101,"slotNum":${setup.getInt("slotNum")},"orderDate":"${setup.getString("orderDate")}"}""")
        call("v4/order/make/", "{}")
        // single() requires exactly one active order right after placing; that order's id is the
        // one returned.
        return RejectOrderWithSubOrdersViewModel(repos.getOrdersApi(), repos.getErrorHandler()) to activeIds().single()
    }

    @Test
    fun confirmedRejectCancelsTheOrder() {
        val (vm, id) = placeOrder("+79990000032")
        vm.rejectOrders(id)
        // Enabled is the button state the view model ends in after a successful reject.
        waitFor({ "button: ${vm.buttonState.value}" }) { vm.buttonState.value == ActionButtonStates.Enabled }
        // The order must also have left the active list on the backend.
        assertEquals(emptyList<String>(), activeIds())
    }

    /** A cancel the backend refuses (the order was cancelled elsewhere first) is not read as done. */
    @Test
    fun refusedRejectIsNotReportedAsDone() {
        val (vm, id) = placeOrder("+79990000032")
        // Cancelled here first, so the view model's cancel meets an order that is no longer
        // active.
        call("v4/order/cancel/", """{"orderId":"$id"}""")
        vm.rejectOrders(id)
        // Loading is set at once, before the refused request returns.
        assertEquals(ActionButtonStates.Loading, vm.buttonState.value)
        waitFor({ "button: ${vm.buttonState.value}" }) { vm.buttonState.value != ActionButtonStates.Loading }
        // A refused request leaves the state null, not the Enabled that the first test reads as
        // done.
        assertEquals(null, vm.buttonState.value)
    }
}
