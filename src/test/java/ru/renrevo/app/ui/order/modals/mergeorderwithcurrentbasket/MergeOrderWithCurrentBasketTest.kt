/*
 * Exercises MergeOrderWithCurrentBasketViewModel, which attaches the current basket to an order
 * already placed. The first test places an order, fills a new basket and merges. It then checks on
 * the backend that the next order names the first as its master and that the first order's details
 * list both products. The second test stops the backend before merging and checks that the button
 * state goes from Loading back to Enabled.
 */
package ru.renrevo.app.ui.order.modals.mergeorderwithcurrentbasket

import app.callback.ErrorCallback
import app.navigation.ActivityTracker
import di.AppModule
import io.paperdb.Paper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.app.ui.order.modals.mergeorderwithcurrentbasket.components.MergeOrderWithBasketEffect
import ru.renrevo.app.ui.order.modals.mergeorderwithcurrentbasket.components.MergeOrderWithCurrentBasketAction
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.data.repository.auth.AuthConfig
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession
import testsupport.waitFor

/** J: the basket is added to an already placed order: the merge sheet makes that order the basket's master, so the next order becomes its sub-order on stubs/backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MergeOrderWithCurrentBasketTest : BackendSession("") {
    @Test
    fun basketJoinsThePlacedOrder() {
        val app = RuntimeEnvironment.getApplication()
        Paper.init(app)
        val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
        AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
        val repos = tools.AppComponent.Initializer.createToolsComponent(mainTools)
        TokenStorage(mainTools.getSharedPreferences()).saveAccessToken(signIn("+79990000033").also { token = it })
        call("v4/basket/add/", """{"productId":"1001","quantity":1}""")
        val setup = call("v4/basket-pre-setup/", """{"isDelivery":false,"shopId":101}""").getJSONObject("data").getJSONObject("basketSetup")
        call("v4/basket/setup/", """{"isDelivery":false,"shopId":101,"slotNum":${setup.getInt("slotNum")},"orderDate":"${setup.getString("orderDate")}"}""")
        val id = call("v4/order/make/", "{}").toString().let { Regex("\"id\":\"?(\\d+)").find(it)!!.groupValues[1] }
        // A second product goes into the basket after the order; this basket is what gets merged.
        call("v4/basket/add/", """{"productId":"1002","quantity":1}""")

        val vm = MergeOrderWithCurrentBasketViewModel(repos.getBasketApi(), repos.getErrorHandler())
        // The view model needs its target order before the click. single() requires the backend to
        // report exactly one order open to additions, and the empty ErrorCallback ignores errors.
        vm.currentOrder = runBlocking { repos.getOrdersApi().activeOrders(canAdd = true, callback = ErrorCallback {}) }.orders!!.single()
        val effects = mutableListOf<MergeOrderWithBasketEffect>()
        CoroutineScope(Dispatchers.Unconfined).launch { vm.events.collect { effects.add(it) } }
        vm.onAction(MergeOrderWithCurrentBasketAction.OnClickMergeOrderWithBasket)
        waitFor({ vm.state.value.toString() }) { effects.isNotEmpty() }
        // The first effect must be the success one; any other effect first fails here.
        assertEquals(MergeOrderWithBasketEffect.SendRequestSuccess, effects[0])

        // Placing an order now must return a masterId equal to the first order's id, which is what
        // the merge arranged.
        assertEquals(id, Regex("\"masterId\":\"?(\\d+)").find(call("v4/order/make/", "{}").toString())!!.groupValues[1])
        val shown = call("v4/orders/detail/?orderId=$id", null).toString()
        // Both product ids, quoted, must appear in the first order's details.
        assertTrue(shown, shown.contains("\"1001\"") && shown.contains("\"1002\""))
    }

    /** A merge that fails (no connection) gives the merge button and Cancel back, rather than loading for good. */
    @Test
    fun failedMergeFreesTheButtons() {
        val app = RuntimeEnvironment.getApplication()
        Paper.init(app)
        val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
        AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
        val repos = tools.AppComponent.Initializer.createToolsComponent(mainTools)
        // pickupBasket sets up the session's user and token, which the next line stores for the
        // program.
        pickupBasket()
        TokenStorage(mainTools.getSharedPreferences()).saveAccessToken(token!!)
        call("v4/basket/add/", """{"productId":"1001","quantity":1}""")
        call("v4/order/make/", "{}")
        val vm = MergeOrderWithCurrentBasketViewModel(repos.getBasketApi(), repos.getErrorHandler())
        vm.currentOrder = runBlocking { repos.getOrdersApi().activeOrders(canAdd = true, callback = ErrorCallback {}) }.orders!!.single()
        // The backend is stopped after currentOrder is loaded, so only the merge request fails.
        backend.stop()
        vm.onAction(MergeOrderWithCurrentBasketAction.OnClickMergeOrderWithBasket)
        // onAction sets Loading before the failing request ends, so it can be read at once.
        assertEquals(ActionButtonStates.Loading, vm.state.value.buttonStates)
        // Enabled means the buttons can be used again after the failure.
        waitFor({ vm.state.value.toString() }) { vm.state.value.buttonStates == ActionButtonStates.Enabled }
    }
}
