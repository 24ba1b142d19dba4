/*
 * Places an order for three of product 1002 on a local backend through BackendSession calls. It
 * then runs RepeatOrderViewModel over the app's repository graph to put that order's goods back
 * into the basket. The test reads the basket state flow afterwards.
 */
package ru.renrevo.orders.repeatOrder

import app.navigation.ActivityTracker
import di.AppModule
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.data.repository.auth.AuthConfig
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession
import testsupport.waitFor

/** J: repeating a placed order puts its goods into the emptied basket again, on stubs/backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RepeatOrderTest : BackendSession("") {
    @Test
    fun placedOrderGoodsReturnToTheBasket() {
        val app = RuntimeEnvironment.getApplication()
        Paper.init(app)
        val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
        AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
        val repos = tools.AppComponent.Initializer.createToolsComponent(mainTools)
        // The same token goes into the app's TokenStorage and into the session's token.
        TokenStorage(mainTools.getSharedPreferences()).saveAccessToken(signIn("+79990000035").also { token = it })
        call("v4/basket/add/", """{"productId":"1002","quantity":3}""")
        val setup = call("v4/basket-pre-setup/", """{"isDelivery":false,"shopId":101}""").getJSONObject("data").getJSONObject("basketSetup")
        call("v4/basket/setup/", """{"isDelivery":false,"shopId":101,"slotNum":${setup.getInt("slotNum")},"orderDate":"${setup.getString("orderDate")}"}""")
        // Takes the digits after the first "id" key in the raw order answer, quoted or not.
        val id = call("v4/order/make/", "{}").toString().let { Regex("\"id\":\"?(\\d+)").find(it)!!.groupValues[1] }

        val vm = RepeatOrderViewModel(repos.getBasketApi(), repos.getAppCache(), repos.getErrorHandler(), mainTools.getAnalyticsTracker())
        // orderId is set before repeatOrder is called.
        vm.orderId = id
        vm.repeatOrder()
        // The wait lasts while the state is still LoadedState, and the state is then expected to
        // be CompletedState.
        waitFor({ vm.state.value.toString() }) { vm.state.value !is RepeatOrderViewModel.RepeatOrderState.LoadedState }
        assertEquals(RepeatOrderViewModel.RepeatOrderState.CompletedState, vm.state.value)
        // The order asked for quantity 3, and the basket reports the item with quantity 0.3.
        assertEquals(listOf("1002" to 0.3), repos.getBasketApi().basketStateFlow().value?.basketItems?.map { it.id to it.quantity })
    }
}
