/*
 * Checks OrderPlacedViewModel after an order is placed while goods remain in the basket. The order
 * is placed directly on the stub backend and a second product is added. The view model, built from
 * the program's graph, is then given the order through InitialParams. It must reach Success with a
 * title built from the given number, and the go-to-order click must emit an effect that opens that
 * order.
 */
package ru.renrevo.app.ui.order.modals.orderPlaced

import app.navigation.ActivityTracker
import di.AppModule
import io.paperdb.Paper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.app.ui.order.modals.orderPlaced.components.OrderPlacedAction
import ru.renrevo.app.ui.order.modals.orderPlaced.components.OrderPlacedEffect
import ru.renrevo.app.ui.order.modals.orderPlaced.components.OrderPlacedStatus
import ru.renrevo.data.repository.auth.AuthConfig
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession
import testsupport.waitFor

/** J: the order-placed sheet, after an order is placed on stubs/backend with goods left in the basket, shows the order accepted and its button leads to the order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OrderPlacedTest : BackendSession("") {
    @Test
    fun placedOrderIsAcceptedAndLeadsToItsDetails() {
        val app = RuntimeEnvironment.getApplication()
        Paper.init(app)
        val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
        AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
        val repos = tools.AppComponent.Initializer.createToolsComponent(mainTools)
        TokenStorage(mainTools.getSharedPreferences()).saveAccessToken(signIn("+79990000023").also { token = it })
        call("v4/basket/add/", """{"productId":"1001","quantity":1}""")
        val setup = call("v4/basket-pre-setup/", """{"isDelivery":false,"shopId":101}""").getJSONObject("data").getJSONObject("basketSetup")
        call("v4/basket/setup/", """{"isDelivery":false,"shopId":101,"slotNum":${setup.getInt("slotNum")},"orderDate":"${setup.getString("orderDate")}"}""")
        val id = call("v4/order/make/", "{}").toString().let { Regex("\"id\":\"?(\\d+)").find(it)!!.groupValues[1] }
        // Leaves goods in the basket after the order, the case this sheet is checked in.
        call("v4/basket/add/", """{"productId":"1002","quantity":1}""")

        val vm = OrderPlacedViewModel(repos.getBasketApi(), repos.getAppCache(), repos.getErrorHandler(), mainTools.getSharedPreferences(), mainTools.getAnalyticsTracker())
        // The second parameter is the number shown to the user; "N$id" keeps it distinct from the
        // id, so the title check shows which one is used.
        vm.onAction(OrderPlacedAction.InitialParams(id, "N$id", null))
        waitFor { vm.state.value.status != OrderPlacedStatus.Loading }
        // The state's text is the failure message, so an error status shows its details.
        assertTrue(vm.state.value.toString(), vm.state.value.status is OrderPlacedStatus.Success)
        // The title embeds the number passed above, not the bare id.
        assertEquals("Ваш заказ №N$id принят", vm.state.value.title)

        vm.onAction(OrderPlacedAction.OnClickGoToOrder)
        // actionFlow is read only after the click, so the effect must still be there when first()
        // collects; withTimeout turns a missing effect into a failure after 5 s rather than a
        // hang.
        assertEquals(OrderPlacedEffect.OpenOrderDetailsFragment(id), runBlocking { withTimeout(5_000) { vm.actionFlow.first() } })
    }
}
