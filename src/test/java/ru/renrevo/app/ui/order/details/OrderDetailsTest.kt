/*
 * Exercises the order details screen in three ways: its view model loading a placed order, its
 * cancel flow through the dialog effect and the confirmed cancel, and the Compose packing card's
 * total. placedOrder signs a user in and places a one-product pickup order directly on the stub
 * backend. It returns an unstarted view model built from the program's component graph, so each
 * test begins with requestOrder.
 */
package ru.renrevo.app.ui.order.details

import app.navigation.ActivityTracker
import di.AppModule
import io.paperdb.Paper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import order.OrderDetailsAction
import order.OrderDetailsEffect
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import ru.renrevo.app.data.service.DateFormatter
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

/** J: the order details screen's view model, over the program's repository graph, loads an order placed on stubs/backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OrderDetailsTest : BackendSession("") {
    @Test
    fun placedOrderLoadsWithItsGoods() {
        val (vm, id) = placedOrder("+79990000022")
        vm.requestOrder(id)
        // Waits only for loading to end; an error state is then caught by the Success assertion,
        // whose message is the state's text.
        waitFor { vm.orderDetailsState.value !is OrderDetailsState.Loading }
        val state = vm.orderDetailsState.value
        assertTrue(state.toString(), state is OrderDetailsState.Success)
        assertEquals(id, (state as OrderDetailsState.Success).order.id)
        // The goods come from a second flow, orderPageState, which the same request fills.
        assertEquals(listOf("1001"), vm.orderPageState.value.basketItems?.map { it.id })
    }

    /** The cancel button asks first (no sub-orders: the confirmation dialog), then the confirmed cancel reaches the backend. */
    @Test
    fun cancelButtonAsksThenCancelsTheOrder() {
        val (vm, id) = placedOrder("+79990000026")
        vm.requestOrder(id)
        // Waits for Success itself, since the cancel action below needs the loaded order.
        waitFor { vm.orderDetailsState.value is OrderDetailsState.Success }
        val effects = mutableListOf<OrderDetailsEffect>()
        // The collector starts before the action so no effect is missed; the unconfined dispatcher
        // runs it at once on the calling thread.
        CoroutineScope(Dispatchers.Unconfined).launch { vm.effects.collect { effects.add(it) } }
        vm.onActionOrderDetails(OrderDetailsAction.OnCancelOrderAction)
        waitFor { effects.isNotEmpty() }
        // false is the flag the single-order case is expected to carry, so the confirmation dialog
        // is requested rather than a sub-order sheet.
        assertEquals(OrderDetailsEffect.OpenRejectOrderOrConfirmationDialog(false), effects[0])
        // Calling cancelOrder plays the user's confirm in that dialog; its result arrives as the
        // second effect.
        vm.cancelOrder()
        waitFor { effects.size > 1 }
        assertEquals(OrderDetailsEffect.SuccessOrderCancel(id), effects[1])
        vm.requestOrder(id)
        // The as? cast yields null while the state is Loading, so the wait goes on until a Success
        // carries CANCELED_BY_USER read back from the backend.
        waitFor({ vm.orderDetailsState.value.toString() }) { (vm.orderDetailsState.value as? OrderDetailsState.Success)?.order?.status?.code == OrderCode.CANCELED_BY_USER }
    }

    /** A package card of three bags at 10 each totals 30, not the price of one. */
    @Test
    fun packageCardTotalsPriceTimesQuantity() {
        // Builds and resumes a bare ComponentActivity only to host the composable.
        val activity = org.robolectric.Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup().get()
        val view = androidx.compose.ui.platform.ComposeView(activity).apply {
            // Among the card's arguments are 3 and 10.0; the expected total is 3 × 10.0 = 30.0,
            // while a single unit would show 10,00.
            setContent { RenderPackingItem(ru.renrevo.core.model.basket.Package(1, "Paper bag", null, null, 3, 10.0, null, true)) }
        }
        activity.setContentView(view)
        // Idling the main looper lets composition and layout run before any text is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        val texts = testsupport.shownTexts(activity.window.decorView)
        // The total is looked for as 30,00, with a comma and two decimals, in any shown text.
        assertTrue(texts.toString(), texts.any { "30,00" in it })
    }

    /**
     * Follows the same setup order as the other tests: Paper, base URL, component, token, then the
     * basket calls. The view model gets the repositories the program wires, plus a DateFormatter
     * on the application context.
     */
    private fun placedOrder(phone: String): Pair<OrderDetailsViewModel, String> {
        val app = RuntimeEnvironment.getApplication()
        Paper.init(app)
        val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
        AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
        val repos = tools.AppComponent.Initializer.createToolsComponent(mainTools)
        TokenStorage(mainTools.getSharedPreferences()).saveAccessToken(signIn(phone).also { token = it })
        call("v4/basket/add/", """{"productId":"1001","quantity":1}""")
        val setup = call("v4/basket-pre-setup/", """{"isDelivery":false,"shopId":101}""").getJSONObject("data").getJSONObject("basketSetup")
        call("v4/basket/setup/", """{"isDelivery":false,"shopId":101,"slotNum":${setup.getInt("slotNum")},"orderDate":"${setup.getString("orderDate")}"}""")
        // Takes the digits after the first "id" key in the response text, with or without quotes.
        val id = call("v4/order/make/", "{}").toString().let { Regex("\"id\":\"?(\\d+)").find(it)!!.groupValues[1] }
        return OrderDetailsViewModel(repos.getAppCache(), repos.getOrdersApi(), repos.getYandexGeoApi(), repos.getBasketApi(), DateFormatter(app), repos.getErrorHandler()) to id
    }
}
