/*
 * Checks OrderLogViewModel through OrderRepository without the program's component graph. The
 * repositories are built by hand on the session's api() clients and an ErrorMapper whose message
 * display drops messages. Both tests use preferences from a "test" file, which replace the
 * session's prefs.
 */
package ru.renrevo.app.ui.orderLog

import android.content.Context
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.network.ErrorMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.data.network.api.ApiBasket
import ru.renrevo.data.network.api.ApiHistory
import ru.renrevo.data.network.api.ApiOrder
import ru.renrevo.data.repository.BasketRepository
import ru.renrevo.data.repository.OrderRepository
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession
import testsupport.waitFor

/** The order list (OrderLogViewModel through OrderRepository) shows the order just placed on stubs/backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OrderLogTest : BackendSession("") {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Overrides the session's prefs, so the token stored below lands in this file.
     */
    override val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    /**
     * ErrorMapper uses the session's moshi; the empty showMessage keeps errors from being shown.
     */
    private val errors = ErrorMapper(moshi, context, object : MessageDisplay {
        override fun showMessage(message: String) {}
    }, CrashReporter())

    @Test
    fun placedOrderShowsInTheOrderList() {
        val phone = "+79990000001"
        TokenStorage(prefs).saveAccessToken(signIn(phone).also { token = it })
        call("v4/basket/add/", """{"productId":"1001","quantity":1}""")
        val setup = call("v4/basket-pre-setup/", """{"isDelivery":false,"shopId":101}""").getJSONObject("data").getJSONObject("basketSetup")
        call("v4/basket/setup/", """{"isDelivery":false,"shopId":101,"slotNum":${setup.getInt("slotNum")},"orderDate":"${setup.getString("orderDate")}"}""")
        // The order's number, the first "number" string value in the response, is what the list
        // shows, unlike the id used in other tests.
        val number = call("v4/order/make/", "{}").toString().let { Regex("\"number\":\"([^\"]+)\"").find(it)!!.groupValues[1] }

        val basket = BasketRepository(api(ApiBasket::class.java), api(ApiHistory::class.java), api(ApiOrder::class.java), errors)
        // The view model starts loading when it is constructed; no request call follows.
        val vm = OrderLogViewModel(OrderRepository(api(ApiOrder::class.java), errors), errors, basket, prefs)
        // An error also ends the wait, so a failed load is reported by the next assertion instead
        // of a timeout.
        waitFor { vm.orderState.value.data.isNotEmpty() || vm.orderState.value.error != null }
        assertEquals(null, vm.orderState.value.error)
        assertEquals(listOf(number), vm.orderState.value.data.map { it.number })
        // loading must be false once the data is in.
        assertEquals(false, vm.orderState.value.loading)
    }

    /** With nothing stored yet (a first start), the list shows the modal on adding to an order. */
    @Test
    fun modalShowsOnAFirstStart() {
        val basket = BasketRepository(api(ApiBasket::class.java), api(ApiHistory::class.java), api(ApiOrder::class.java), errors)
        // Read right after construction: with nothing stored in prefs yet, showModal starts true.
        assertEquals(true, OrderLogViewModel(OrderRepository(api(ApiOrder::class.java), errors), errors, basket, prefs).showModal.value)
    }
}
