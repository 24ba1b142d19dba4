package ru.renrevo.app.ui.order

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import app.ui.binding.DetailPanelBinding
import io.appmetrica.analytics.AppMetrica
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.renrevo.app.R
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import ru.renrevo.app.ui.delivery.dialog.SelectMethodViewModel
import ru.renrevo.app.widgets.WheelView
import ru.renrevo.app.ui.history.purchases.details.ChequeDetailsFragment
import ru.renrevo.app.ui.order.details.OrderDetailsFragment
import ru.renrevo.app.ui.order.modals.rejectorderwithsuborders.RejectOrderWithSubOrdersBottomSheet
import ru.renrevo.app.ui.orderLog.OrderLogFragment
import ru.renrevo.app.ui.payment.dontworkservice.PaymentActivity
import ru.renrevo.app.ui.orderLog.OrderLogViewModel
import ru.renrevo.app.ui.main.MainFragment
import ru.renrevo.app.ui.root.RootActivity
import testsupport.BackendSession
import testsupport.Program
import testsupport.tap
import testsupport.nodes
import testsupport.seen
import testsupport.seenTexts
import testsupport.shown
import testsupport.tapArea
import testsupport.windows
import testsupport.waitSeen
import testsupport.touch

/** The order jobs as the user reaches them: the order list, then an order's details and the sheets they open, against stubs/backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h2000dp") // the details' buttons below the order show without scrolling
class OrderJobsTest : BackendSession() {
    private lateinit var program: Program
    private val root get() = program.activity as RootActivity

    /** Places a pickup order of [product] at shop 101 (with [masterId], an order added to that one) and returns its id. */
    private fun placeOrder(masterId: String? = null, product: String = "1001"): String {
        call("v4/basket/add/", """{"productId":"$product","quantity":1}""")
        val setup = call("v4/basket-pre-setup/", """{"isDelivery":false,"shopId":101}""").getJSONObject("data").getJSONObject("basketSetup")
        call("v4/basket/setup/", """{"isDelivery":false,"shopId":101,"slotNum":${setup.getInt("slotNum")},"orderDate":"${setup.getString("orderDate")}"${masterId?.let { ",\"masterId\":\"$it\"" } ?: ""}}""")
        return call("v4/order/make/", "{}").toString().let { Regex("\"id\":\"?(\\d+)").find(it)!!.groupValues[1] }
    }

    /** Binds a card (confirmed by the billing side) and chooses it to pay for order [id]. */
    private fun payWithACard(id: String) {
        val binding = call("v4/binding/add/", """{"paymentType":5}""").getString("bindOrderId")
        backend.markPaid(binding)
        call("v4/binding/check/", """{"bindOrderId":"$binding"}""")
        call("v4/payment/bind/", """{"orderId":"$id","bindingId":"$binding"}""")
    }

    private fun status(id: String) = call("v4/orders/detail/?orderId=$id", null).getJSONObject("order").getJSONObject("statusActive").getString("code")

    /** Starts the program signed in and opens the order list from the profile. */
    private fun openOrderLog() {
        program = Program(backend).signedIn(token!!).launch()
        assertTrue(program.runUntil(30) { (program.activity as? RootActivity)?.getCurrentFragment() is MainFragment })
        DetailPanelBinding.bind(root.bottomNavigationView()!!).tileFive.touch()
        program.click("My orders")
        assertTrue(program.runUntil(15) { root.getCurrentFragment() is OrderLogFragment })
    }

    /** Opens the details of the order numbered "A-[id]" from the order list. */
    private fun openDetails(id: String) {
        openOrderLog()
        assertTrue(program.runUntil(30) { seen("A-$id") })
        program.tap("A-$id")
        assertTrue(program.runUntil(15) { root.getCurrentFragment() is OrderDetailsFragment })
    }

    @Test
    fun orderListStopsOnceAllOrdersAreLoaded() {
        token = signIn("+79990000001")
        val id = placeOrder()
        openOrderLog()
        assertTrue(program.runUntil(30) { program.shows("A-$id") })
        program.runUntil(3)
        val state = ViewModelProvider(root.getCurrentFragment()!!)[OrderLogViewModel::class.java].orderState.value
        assertEquals(listOf("A-$id"), state.data.map { it.number })
        assertEquals(2, state.page) // one page loaded: the next page's key stays 2
    }

    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.children?.toList().orEmpty().flatMap { all(it) })

    /**
     * A paid pickup order the shop made ready: "I'm in the shop" opens the receive sheet, its confirm checks in. The received
     * order offers the easy refund, whose web page (an outside host) hands back to the app once the form is sent; then the
     * order's e-receipt opens, each line's total being its sum after discount.
     */
    @Test
    fun readyOrderIsCheckedInThenOffersARefundAndItsReceipt() {
        token = signIn("+79990000001")
        val id = placeOrder()
        backend.markPaid(id)
        backend.markReady(id)
        openDetails(id)
        program.tap("Я в магазине")
        program.tap("Да, получить")
        assertTrue(program.runUntil(15) { status(id) == "finished" })
        program.tap("Easy refund")
        var web: WebView? = null
        assertTrue(seenTexts().toString(), program.runUntil(15) { web = windows().flatMap(::all).filterIsInstance<WebView>().firstOrNull(); web != null })
        assertTrue(shadowOf(web!!).lastLoadedUrl, shadowOf(web!!).lastLoadedUrl.startsWith("https://www.store.example/order/$id/refund-app?hash="))
        web!!.webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest { // the page leaves the form once it is sent
            override fun getUrl() = Uri.parse("https://www.store.example/order/$id/")
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        program.waitSeen("The refund was sent.")
        program.tap("Хорошо")
        program.tap("E-receipt")
        assertTrue(program.runUntil(15) { root.getCurrentFragment() is ChequeDetailsFragment })
        program.waitSeen("Beef steak")
        val line = call("v4/order/get-check/?orderId=$id", null).getJSONObject("check").getJSONArray("positions").getJSONObject(0)
        val texts = seenTexts()
        val total = texts.drop(texts.indexOf("Total") + 1).take(2)
        assertTrue("$total of $texts", total.any { String.format(Locale.ROOT, "%.2f", line.getDouble("summary")).replace('.', ',') in it })
    }

    /**
     * An order with an order added to it lists the goods of both, under the add-to-order block's title and text; its cancel
     * asks in the sub-orders sheet, whose confirm cancels both on the backend.
     */
    @Test
    fun cancellingAnOrderWithASubOrderCancelsBoth() {
        token = signIn("+79990000001")
        val id = placeOrder()
        val sub = placeOrder(masterId = id, product = "1003")
        openDetails(id)
        program.waitSeen("Beef steak", "Chicken breast", "Forgot something?", "Add goods to this order: they are assembled with it", "Added orders")
        program.tap("Cancel order")
        assertTrue(program.runUntil(15) { root.supportFragmentManager.fragments.any { it is RejectOrderWithSubOrdersBottomSheet } })
        program.waitSeen("The orders added to this one will be cancelled with it.", program.app.getString(R.string.no_cancel))
        program.tap("Cancel")
        assertTrue(program.runUntil(15) { status(id) == "canceled_by_user" && status(sub) == "canceled_by_user" })
    }

    /** The confirmed cancel of an order with sub-orders is reported under the plain my-orders event name. */
    @Test
    fun cancellingAnOrderWithASubOrderIsReportedAsMyOrders() {
        token = signIn("+79990000001")
        val id = placeOrder()
        placeOrder(masterId = id, product = "1003")
        openDetails(id)
        program.tap("Cancel order")
        program.tap("Cancel")
        assertTrue(AppMetrica.events.toString(), program.runUntil(15) { AppMetrica.events.any { it.name == "my_orders" && it.attributes!!.containsKey(AnalyticParameters.Call.displayName) } })
    }

    /** A single order's cancel asks first; "Keep order" leaves it, the dialog's "Cancel order" cancels it on the backend. */
    @Test
    fun cancellingASingleOrderAsksFirst() {
        token = signIn("+79990000001")
        val id = placeOrder()
        openDetails(id)
        program.waitSeen("A-$id") // the title names the unpaid order by its number
        program.tap("Cancel order")
        program.waitSeen(program.app.getString(R.string.dialog_reject_order))
        program.tap("Keep order")
        program.runUntil(3)
        assertTrue(status(id) != "canceled_by_user" && !seen("Keep order"))
        program.tap("Cancel order")
        program.waitSeen("Keep order")
        program.shown<android.widget.Button>(android.R.id.button1).apply { assertEquals("Cancel order", text.toString()) }.touch()
        assertTrue(program.runUntil(15) { status(id) == "canceled_by_user" })
    }

    /** The list's notice shows on the order that another was added to (the added one is listed in its details), not on one placed on its own. */
    @Test
    fun orderListNoticeShowsOnTheOrderOthersWereAddedTo() {
        token = signIn("+79990000001")
        val alone = placeOrder()
        val master = placeOrder()
        placeOrder(masterId = master)
        openOrderLog()
        program.waitSeen("A-$alone", "A-$master")
        val notice = program.app.getString(R.string.orderNotice)
        val shown = seenTexts().filter { it == notice || "A-" in it } // each card's notice comes before its number
        assertTrue(shown.toString(), shown.count { it == notice } == 1 && Regex("A-$master\\b") in shown[shown.indexOf(notice) + 1])
    }

    /** Taps the button [text] once it takes taps (the payment details load first). */
    private fun tapEnabled(text: String) {
        assertTrue(text, program.runUntil(20) {
            nodes().any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } &&
                generateSequence(n) { it.parent }.none { SemanticsProperties.Disabled in it.config } }
        })
        program.tap(text)
    }

    /** With online payment down, the order is paid by link: the payment page opens, and once the user leaves it the wait screen checks the payment until the billing side pays it; the success screen's button leaves the payment. */
    @Test
    fun orderIsPaidByLinkWhenThePaymentServiceIsDown() {
        token = signIn("+79990000001")
        val id = placeOrder()
        payWithACard(id)
        backend.setPayServicesDown(true)
        openDetails(id)
        program.tap("Подтвердить заказ")
        tapEnabled("Подтвердить оплату")
        assertTrue(program.runUntil(15) { program.activity is PaymentActivity && seen(program.app.getString(R.string.today_payment)) })
        val toolbar = all(program.activity.window.decorView).filterIsInstance<Toolbar>().first()
        toolbar.children.filterIsInstance<ImageButton>().first().touch() // the page's back arrow: done on the page
        program.runUntil(3)
        assertTrue(program.activity is PaymentActivity && status(id) == "need_pay")
        program.waitSeen(program.app.getString(R.string.checkPaymentWaitingTitle)) // the wait screen
        backend.markPaid(id)
        assertTrue(seenTexts().toString(), program.runUntil(30) { seen("Paid. Pick up your order at the shop.") })
        program.click(program.app.getString(R.string.ok))
        assertTrue(program.runUntil(15) { program.activity is RootActivity }) // the success screen's button leaves the payment
    }

    /**
     * Pays order [id] with a bound card from its details, where the gift cards show, and waits on the payment status sheet
     * until it shows [outcome]. The sheet checks every 5 s for a minute, so the clock runs on a second a step; frames follow
     * the test's clock (the sheet's endless spinner would otherwise move it on by a frame each frame, past that minute at once).
     */
    private fun payAndWaitFor(id: String, outcome: String, bankPays: Boolean) {
        ShadowChoreographer.setPaused(true)
        payWithACard(id)
        openDetails(id)
        program.tap("Подтвердить заказ")
        program.waitSeen("Подарочные карты")
        tapEnabled("Подтвердить оплату")
        program.waitSeen("Ожидаем ответ от банка")
        if (bankPays) backend.markPaid(id)
        assertTrue(seenTexts().toString(), program.runUntil(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); seen(outcome) })
    }

    @Test
    fun paymentStatusSheetShowsPaidOnceTheBankPays() {
        token = signIn("+79990000001")
        payAndWaitFor(placeOrder(), "Оплата прошла", bankPays = true)
    }

    @Test
    fun paymentStatusSheetShowsUnpaidWhenTheBankNeverPays() {
        token = signIn("+79990000001")
        payAndWaitFor(placeOrder(), "Ошибка оплаты", bankPays = false)
    }

    private fun order(id: String) = call("v4/orders/detail/?orderId=$id", null).getJSONObject("order")

    /** The slot the backend's order holds, and the day the order is for. */
    private fun slotAndDay(id: String) = order(id).let { it.getJSONObject("basket").getJSONObject("orderDateInfo").getJSONObject("slot").getInt("slotNum") to it.getString("orderDate").take(10) }

    /** Picks the last slot the time wheel offers, under the last day it lists. */
    private fun pickTheLastSlot() {
        assertTrue(program.runUntil(30) { windows().any { it.findViewById<View>(R.id.wheelView)?.isShown == true && it.findViewById<View>(R.id.progressBar)?.isShown == false } })
        program.shown<WheelView>(R.id.wheelView).apply { selectedItemPosition = data.size - 1 }
        program.shown<View>(R.id.secondButton).touch()
    }

    /**
     * An order's time changed to a slot of a later day is saved on that day, and its details show that day and the slot's time. Then the pickup order is turned into a delivery:
     * the change sheet's confirm opens the setup sheet over the order, whose "Select" with no address chosen yet is refused (the
     * backend's message shows) and leaves the order as it was; a saved address and the last slot offered are chosen, and the backend's order then holds the
     * delivery, the address, the slot and its day.
     */
    @Test
    fun pickupOrderBecomesADelivery() {
        token = signIn("+79990000001")
        val id = placeOrder()
        openDetails(id)
        program.tap("Change time")
        pickTheLastSlot()
        val later = LocalDate.now().plusDays(2) // the wheel lists today (while it has slots left) to the day after tomorrow
        assertTrue(program.runUntil(15) { slotAndDay(id).second == later.toString() })
        program.waitSeen(later.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) + ", 18:00–21:00") // the date and the last slot's time
        program.tap("Change delivery type")
        program.tap("Confirm change")
        val setup = ViewModelProvider(root)[SelectMethodViewModel::class.java]
        assertTrue(program.runUntil(30) { root.getCurrentFragment() is BasketSetupBottomSheet && setup.userType != null })
        val before = order(id).toString()
        program.tap("Select")
        program.waitSeen("choose a delivery address")
        assertEquals(before, order(id).toString())
        program.tap("Choose delivery address")
        program.waitSeen("Market Street")
        program.shown<View>(R.id.confirmButton).tapArea()
        program.tap("Choose time")
        pickTheLastSlot()
        tapEnabled("Select")
        assertTrue(seenTexts().toString(), program.runUntil(30) { root.getCurrentFragment() is OrderDetailsFragment && seen("Market Street") })
        assertTrue(order(id).getBoolean("isDelivery"))
        assertEquals(1, order(id).getJSONObject("dst").getInt("addrId"))
        val (slot, date) = slotAndDay(id)
        assertEquals(4, slot % 10)
        assertEquals(LocalDate.parse((slot / 10).toString(), DateTimeFormatter.BASIC_ISO_DATE).toString(), date)
    }
}
