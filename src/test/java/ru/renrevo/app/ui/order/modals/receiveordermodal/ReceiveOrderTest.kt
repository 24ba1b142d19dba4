/*
 * Checks ReceiveOrderViewModel receiving a pickup order at the shop. The order is placed directly
 * on the stub backend. The first click comes while the order is unpaid and must end in an error
 * with only the analytics effect. After the backend marks the order paid, a second click must emit
 * Success and leave the order FINISHED.
 */
package ru.renrevo.app.ui.order.modals.receiveordermodal

import app.navigation.ActivityTracker
import di.AppModule
import io.paperdb.Paper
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
import ru.renrevo.core.model.order.OrderCode
import ru.renrevo.data.repository.auth.AuthConfig
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession
import testsupport.waitFor

/** J: the receive-order sheet checks a pickup order in at the shop on stubs/backend: refused while unpaid, received once paid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReceiveOrderTest : BackendSession("") {
    @Test
    fun paidOrderIsReceivedUnpaidIsRefused() {
        val app = RuntimeEnvironment.getApplication()
        Paper.init(app)
        val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
        AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
        val repos = tools.AppComponent.Initializer.createToolsComponent(mainTools)
        TokenStorage(mainTools.getSharedPreferences()).saveAccessToken(signIn("+79990000036").also { token = it })
        call("v4/basket/add/", """{"productId":"1001","quantity":1}""")
        val setup = call("v4/basket-pre-setup/", """{"isDelivery":false,"shopId":101}""").getJSONObject("data").getJSONObject("basketSetup")
        call("v4/basket/setup/", """{"isDelivery":false,"shopId":101,"slotNum":${setup.getInt("slotNum")},"orderDate":"${setup.getString("orderDate")}"}""")
        val id = call("v4/order/make/", "{}").toString().let { Regex("\"id\":\"?(\\d+)").find(it)!!.groupValues[1] }

        val vm = ReceiveOrderViewModel(repos.getOrdersApi(), repos.getAppCache(), repos.getErrorHandler())
        val effects = mutableListOf<ReceiveOrderEffect>()
        CoroutineScope(Dispatchers.Unconfined).launch { vm.effects.collect { effects.add(it) } }
        // Gives the view model the order and its inputs; both clicks below act on them.
        vm.updateOrderInput(id, "A-$id", "1234", false)
        vm.onAction(ReceiveOrderAction.OnClickReceiveOrderButton)
        // Waits for the error flag, which the unpaid order should raise.
        waitFor({ vm.uiState.value.toString() }) { vm.uiState.value.error }
        // Only the analytics effect, and no Success, is expected from the refused attempt.
        assertEquals(listOf(ReceiveOrderEffect.SendAnalyticModalReceive), effects)

        // markPaid changes the order on the stub backend; the view model sees it only on its next
        // request.
        backend.markPaid(id)
        vm.onAction(ReceiveOrderAction.OnClickReceiveOrderButton)
        // Checks membership, since the list still holds the first attempt's effect.
        waitFor({ vm.uiState.value.toString() }) { ReceiveOrderEffect.Success in effects }
        // Reads the status through the program's OrdersApi; a null result fails the equality
        // rather than throwing.
        assertEquals(OrderCode.FINISHED, runBlocking { repos.getOrdersApi().loadOrderDetails(id, false, null) }?.status?.code)
    }
}
