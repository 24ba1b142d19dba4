package ru.renrevo.app.ui.order.details

import app.navigation.ActivityTracker
import di.AppModule
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import ru.renrevo.app.data.service.DateFormatter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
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
        val app = RuntimeEnvironment.getApplication()
        Paper.init(app)
        val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
        AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
        val repos = tools.AppComponent.Initializer.createToolsComponent(mainTools)
        val phone = "+79990000022"
        TokenStorage(mainTools.getSharedPreferences()).saveAccessToken(signIn(phone).also { token = it })
        call("v4/basket/add/", """{"productId":"1001","quantity":1}""")
        val setup = call("v4/basket-pre-setup/", """{"isDelivery":false,"shopId":101}""").getJSONObject("data").getJSONObject("basketSetup")
        call("v4/basket/setup/", """{"isDelivery":false,"shopId":101,"slotNum":${setup.getInt("slotNum")},"orderDate":"${setup.getString("orderDate")}"}""")
        val id = call("v4/order/make/", "{}").toString().let { Regex("\"id\":\"?(\\d+)").find(it)!!.groupValues[1] }

        val vm = OrderDetailsViewModel(repos.getAppCache(), repos.getOrdersApi(), repos.getYandexGeoApi(), repos.getBasketApi(), DateFormatter(app), repos.getErrorHandler())
        vm.requestOrder(id)
        waitFor { vm.orderDetailsState.value !is OrderDetailsState.Loading }
        val state = vm.orderDetailsState.value
        assertTrue(state.toString(), state is OrderDetailsState.Success)
        assertEquals(id, (state as OrderDetailsState.Success).order.id)
        assertEquals(listOf("1001"), vm.orderPageState.value.basketItems?.map { it.id })
    }
}
