/*
 * Checks ContactMeViewModel's call-request and cancel actions against the stub backend. A pickup
 * order is placed directly, and the view model is given that order through InitialParams. A
 * request and a cancel are then clicked in turn. Each click must emit SuccessRequest and move the
 * order's feedback status, which is read straight from the backend.
 */
package ru.renrevo.app.ui.order.modals.contactme

import app.navigation.ActivityTracker
import di.AppModule
import io.paperdb.Paper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.app.ui.order.modals.contactme.components.ContactMeAction
import ru.renrevo.app.ui.order.modals.contactme.components.ContactMeEffect
import ru.renrevo.data.repository.auth.AuthConfig
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession
import testsupport.waitFor

/** J: the call-me sheet's view model asks stubs/backend to call about a placed order, then cancels the request. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContactMeTest : BackendSession("") {
    @Test
    fun callIsRequestedThenCancelled() {
        val app = RuntimeEnvironment.getApplication()
        Paper.init(app)
        val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
        AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
        val repos = tools.AppComponent.Initializer.createToolsComponent(mainTools)
        TokenStorage(mainTools.getSharedPreferences()).saveAccessToken(signIn("+79990000032").also { token = it })
        call("v4/basket/add/", """{"productId":"1001","quantity":1}""")
        val setup = call("v4/basket-pre-setup/", """{"isDelivery":false,"shopId":101}""").getJSONObject("data").getJSONObject("basketSetup")
        call("v4/basket/setup/", """{"isDelivery":false,"shopId":101,"slotNum":${setup.getInt("slotNum")},"orderDate":"${setup.getString("orderDate")}"}""")
        val id = call("v4/order/make/", "{}").toString().let { Regex("\"id\":\"?(\\d+)").find(it)!!.groupValues[1] }
        // Reads the single digit after "status" inside the order's feedbackStatus object; for
        // "feedbackStatus":{"status":1} it gives "1".
        fun callMe() = call("v4/orders/detail/?orderId=$id", null).toString().let { Regex("\"feedbackStatus\":\\{[^}]*\"status\":(\\d)").find(it)!!.groupValues[1] }

        val vm = ContactMeViewModel(repos.getOrdersApi(), repos.getErrorHandler())
        val effects = mutableListOf<ContactMeEffect>()
        // Started before any action so that both effects are caught, in order.
        CoroutineScope(Dispatchers.Unconfined).launch { vm.events.collect { effects.add(it) } }
        // The clicks below rely on the order id given here.
        vm.onAction(ContactMeAction.InitialParams(id, false, false))
        vm.onAction(ContactMeAction.OnClickRequestCall)
        waitFor({ vm.state.value.toString() }) { effects.size == 1 }
        // The list pairs the effect with the backend's status, so one failure shows both.
        assertEquals(listOf(ContactMeEffect.SuccessRequest, "1"), listOf(effects[0], callMe()))

        vm.onAction(ContactMeAction.OnClickCancelCall)
        // Waiting for a second effect keeps the first one from ending this wait.
        waitFor({ vm.state.value.toString() }) { effects.size == 2 }
        // The status reads 0 after the cancel; the same SuccessRequest effect reports both
        // actions.
        assertEquals(listOf(ContactMeEffect.SuccessRequest, "0"), listOf(effects[1], callMe()))
    }
}
