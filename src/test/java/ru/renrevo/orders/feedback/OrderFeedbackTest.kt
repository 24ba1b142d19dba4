/*
 * Places an order on a local backend through raw BackendSession calls, then drives
 * FeedBackOrderViewModel over the app's repository graph to rate it. Placing the order takes a
 * basket item, a pre-setup that returns a slot and a date, a setup that sends them back, and
 * order/make, whose id is read from the raw response. The view model is initialized with the order
 * and restored, and it must reach RateOrder before rateOrder is called. A direct loadRateOptions
 * afterwards checks what the backend stored.
 */
package ru.renrevo.orders.feedback

import app.navigation.ActivityTracker
import di.AppModule
import io.paperdb.Paper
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

/** J: the order feedback sheet's view model, over the program's repository graph, sends the rate of an order placed on stubs/backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OrderFeedbackTest : BackendSession("") {
    @Test
    fun rateOfAPlacedOrderIsSent() {
        val app = RuntimeEnvironment.getApplication()
        Paper.init(app)
        val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
        AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
        val repos = tools.AppComponent.Initializer.createToolsComponent(mainTools)
        val phone = "+79990000021"
        // The same token goes into the app's TokenStorage and into the session's token.
        TokenStorage(mainTools.getSharedPreferences()).saveAccessToken(signIn(phone).also { token = it })
        call("v4/basket/add/", """{"productId":"1001","quantity":1}""")
        // pre-setup answers with the slot number and order date that the setup call must send
        // back.
        val setup = call("v4/basket-pre-setup/", """{"isDelivery":false,"shopId":101}""").getJSONObject("data").getJSONObject("basketSetup")
        call("v4/basket/setup/", """{"isDelivery":false,"shopId":101,"slotNum":${setup.getInt("slotNum")},"orderDate":"${setup.getString("orderDate")}"}""")
        // The regex takes the digits after the first "id" key, quoted or not, so both numeric and
        // string ids are found.
        val id = call("v4/order/make/", "{}").toString().let { Regex("\"id\":\"?(\\d+)").find(it)!!.groupValues[1] }

        val vm = FeedBackOrderViewModel(repos.getOrdersApi(), repos.getErrorHandler(), mainTools.getSharedPreferences())
        vm.initPreviewState(id, "N", null, null, null, canRateLater = true, haveAnotherOrdersForRate = false)
        vm.restoreState()
        // The wait accepts either outcome, and the assertion message then prints the state.
        waitFor { vm.state.value is FeedbackState.RateOrder || vm.state.value is FeedbackState.ErrorGetRateOptions }
        assertTrue(vm.state.value.toString(), vm.state.value is FeedbackState.RateOrder)
        // The order is rated 4 with option 1 chosen.
        vm.rateOrder(4, listOf(1))
        waitFor { vm.state.value is FeedbackState.SuccessRate || vm.state.value is FeedbackState.ErrorSendRate }
        assertTrue(vm.state.value.toString(), vm.state.value is FeedbackState.SuccessRate)
        val options = kotlinx.coroutines.runBlocking { repos.getOrdersApi().loadRateOptions(id, null) }
        // Of the three like options, only the first comes back checked.
        assertEquals(listOf(true, false, false), options.likeOptions.map { it.isChecked })
    }
}
