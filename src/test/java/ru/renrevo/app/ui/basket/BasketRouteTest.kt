package ru.renrevo.app.ui.basket

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.ui.binding.DetailPanelBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.renrevo.app.R
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import ru.renrevo.app.ui.main.MainFragment
import ru.renrevo.app.ui.order.details.OrderDetailsFragment
import ru.renrevo.app.ui.root.RootActivity
import ru.renrevo.app.widgets.WheelView
import testsupport.BackendSession
import testsupport.Program
import testsupport.nodes
import testsupport.seen
import testsupport.shown
import testsupport.tap
import testsupport.tapArea
import testsupport.type
import testsupport.waitSeen
import testsupport.windows
import testsupport.touch
import testsupport.touchAt

/**
 * The basket as the seeded user reaches it from the program's start: a product card's add label and the
 * setup the basket asks for while it has no shop.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BasketRouteTest : BackendSession() {
    private fun start(vararg products: String, setUp: Boolean = false, before: () -> Unit = {}): Program {
        token = signIn("+79990000001")
        products.forEach { call("v4/basket/add/", """{"productId":"$it","quantity":3}""") }
        if (setUp) {
            val s = call("v4/basket-pre-setup/", """{"isDelivery":false,"shopId":101}""").getJSONObject("data").getJSONObject("basketSetup")
            call("v4/basket/setup/", """{"isDelivery":false,"shopId":101,"slotNum":${s.getInt("slotNum")},"orderDate":"${s.getString("orderDate")}"}""")
        }
        before()
        return Program(backend).signedIn(token!!).launch().apply {
            assertTrue(runUntil(30) { (activity as? RootActivity)?.getCurrentFragment() is MainFragment })
        }
    }

    /** Opens a tab and lets the screen load. */
    private fun Program.tab(index: Int) {
        DetailPanelBinding.bind((activity as RootActivity).bottomNavigationView()!!).let { listOf(it.tileOne, it.tileTwo)[index] }.touch()
        runUntil(8)
    }

    /** Taps the first shown composable that shows just [text] (a tab before a rule that names it too). */
    private fun Program.tapFirst(text: String) {
        runUntil(15) { seen(text) }
        var node = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        while (SemanticsActions.OnClick !in node.config) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Takes the first entry of the shown date or time wheel once it has loaded ([later]: the first date after tomorrow; [last]: its last entry) and gives its text. */
    private fun Program.pickFirst(later: Boolean = false, last: Boolean = false): String {
        assertTrue(runUntil(30) { windows().any { w -> w.findViewById<View>(R.id.secondButton) != null && w.findViewById<View>(R.id.wheelView).isShown && !w.findViewById<View>(R.id.progressBar).isShown } })
        val wheel = shown<WheelView>(R.id.wheelView)
        if (later) wheel.selectedItemPosition = wheel.data.indexOfFirst { it.second !in listOf("Сегодня", "Завтра") }
        if (last) wheel.selectedItemPosition = wheel.data.lastIndex
        return wheel.data[wheel.selectedItemPosition].second.toString().also { shown<View>(R.id.secondButton).touch() }
    }

    private fun basket() = call("v4/basket/", null).getJSONObject("basket")

    private fun Program.opened(type: Class<out Fragment>): Boolean {
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all((activity as FragmentActivity).supportFragmentManager).any { type.isInstance(it) }
    }

    /** Runs [taps], failing on an exception the main thread leaves uncaught, where a device stops the app. */
    private fun noCrash(taps: () -> Unit) {
        val crashes = ArrayList<Throwable>()
        val main = Thread.currentThread()
        main.setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try { taps() } finally { main.uncaughtExceptionHandler = null }
        crashes.firstOrNull()?.let { throw AssertionError("the app stopped", it) }
    }

    /**
     * The card's add label reaches its listener; without a setup the basket asks for one. Set up by the sheet's taps, the
     * sheet closes and hands the list its result: the product is in the basket, and its card prices the weight taken (600 g at the kilo price).
     */
    @Test @Config(qualifiers = "h1600dp")
    fun addingFromACardAsksForTheSetup() {
        val program = start()
        program.tab(1)
        program.click("Beef")
        program.runUntil(4)
        program.click("Add to basket")
        assertTrue(program.texts().toString(), program.runUntil(15) { program.opened(BasketSetupBottomSheet::class.java) })
        noCrash {
            program.setUpPickup()
            assertTrue(program.texts().toString(), program.runUntil(30) { basket().getJSONArray("basketItems").length() == 1 })
        }
        assertEquals("1001", basket().getJSONArray("basketItems").getJSONObject(0).getString("id"))
        program.waitSeen("100 g")
        program.shown<View>(R.id.increaseButton).touch()
        val wheel = program.shown<WheelView>(R.id.wheel)
        assertTrue(program.runUntil(30) { wheel.data.isNotEmpty() })
        wheel.selectedItemPosition = wheel.data.indexOfFirst { it.second == "600 g" }
        program.tap("Выбрать")
        assertTrue(program.runUntil(30) { basket().getJSONArray("basketItems").getJSONObject(0).getDouble("quantity") == 0.6 })
        program.waitSeen("600 g", "Price for this weight: 458,49")
    }

    /** With the setup saved, the basket leads to checkout, which shows the goods' sum, paying later is chosen, a comment is written, the order is placed and held by the backend with it, and the placed sheet leads to it. */
    @Test @Config(qualifiers = "h1600dp")
    fun placesTheOrderFromTheBasket() {
        val program = start("1001", "1003", setUp = true)
        program.tab(0)
        program.click("Перейти к оформлению")
        program.click("Сначала проверю")
        assertTrue(program.texts().toString(), program.runUntil(30) { program.shows("мы пришлем уведомление, когда заказ будет собран") })
        assertTrue(program.texts().toString(), program.runUntil(15) { program.texts().let { it.getOrNull(it.indexOf("Goods") + 1) == "332,21 ₽" && "1 000,00 ₽" in it } }) // money as the app writes it, the gift card's too
        program.tap("Comment for the order")
        program.type("Ring twice, please")
        program.tap("Save")
        program.waitSeen("Ring twice, please")
        program.click("Оформить заказ")
        assertTrue(program.texts().toString(), program.runUntil(30) { program.shows("принят") })
        assertTrue(program.texts().toString(), program.shows("Мы пришлём уведомление, когда заказ будет собран и его можно будет забрать.")) // words for an order just received
        val order = call("v4/orders/short/list/", null).getJSONArray("orders").getJSONObject(0)
        assertTrue(program.shows("№" + order.getString("number")))
        assertEquals(2, order.getJSONArray("basketItems").length())
        assertEquals(0, call("v4/basket/", null).getJSONObject("basket").getJSONArray("basketItems").length())
        assertEquals("Ring twice, please", call("v4/orders/detail/?orderId=${order.getString("id")}", null).getJSONObject("order").getString("comment"))
        program.click("Перейти к заказу")
        assertTrue(program.runUntil(30) { program.opened(OrderDetailsFragment::class.java) })
    }

    /** At checkout of a delivery, someone else receives the order: the first digit of their phone shows in the phone's mask. */
    @Test @Config(qualifiers = "h1600dp")
    fun recipientPhoneTakesItsFirstDigit() {
        val program = start("1001") {
            val s = call("v4/basket-pre-setup/", """{"isDelivery":true,"shopId":101}""").getJSONObject("data").getJSONObject("basketSetup")
            call("v4/basket/setup/", """{"isDelivery":true,"addrId":1,"slotNum":${s.getInt("slotNum")},"orderDate":"${s.getString("orderDate")}"}""")
        }
        program.tab(0)
        program.click("Перейти к оформлению")
        if (program.runUntil(5) { program.shows("Сначала проверю") }) program.click("Сначала проверю")
        program.waitSeen("Someone else receives the order")
        val block = { nodes().let { all -> all.drop(all.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Someone else receives the order" } }) } }
        block().first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(program.runUntil(15) { block().any { SemanticsActions.SetText in it.config } })
        noCrash {
            block().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString("9"))
            assertTrue(program.runUntil(15) { nodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "+7 (9" } })
        }
    }

    /** On the phone's screen a basket of 35 milks, past the points scale's top step, opens by a touch on its tile and shows its sum and scale. */
    @Test
    fun opensABasketPastThePointsScaleTop() {
        val program = start(setUp = true) { call("v4/basket/add/", """{"productId":"2001","quantity":35}""") }
        noCrash {
            program.tab(0)
            program.waitSeen("3 325,00 ₽", "Points for this order", "33 kgl")
        }
    }

    /**
     * On the phone's screen, the setup sheet of a basket set up before the program started shows its shop and date chosen, and
     * takes a finger on the date (it offers the dates), on its my-location button (it asks for the location) and on its close box, which closes it.
     */
    @Test
    fun setupSheetTakesItsMapButtons() {
        val program = start("1001", setUp = true)
        program.tab(0)
        program.tap("Самовывоз")
        assertTrue(program.runUntil(15) { program.opened(BasketSetupBottomSheet::class.java) })
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        /** A finger's touch at the middle of the first tappable composable of [id] that [pick] picks. */
        fun finger(id: Int, pick: (List<SemanticsNode>) -> SemanticsNode) {
            val view = program.shown<ViewGroup>(id)
            val root = (view.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode
            val at = pick(all(root).filter { SemanticsActions.OnClick in it.config }).boundsInWindow.center
            val from = IntArray(2).also(view.rootView::getLocationOnScreen)
            touchAt(view.rootView, at.x + from[0], at.y + from[1])
            program.runUntil(1)
        }
        val day = Regex("Сегодня|Завтра") // the backend sets the basket up for its first day with slots
        program.waitSeen("Northtown, 1 Market Street")
        assertTrue(program.texts().toString(), program.texts().any(day::matches) && !program.shows("Choose date") && !program.shows("Choose pickup shop"))
        finger(R.id.compose_middle) { n -> n.last { all(it).any { t -> t.config.getOrNull(SemanticsProperties.Text).orEmpty().any { day.matches(it.text) } } } }
        program.pickFirst()
        finger(R.id.compose_extra) { it.single() }
        assertEquals(android.Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(program.activity).lastRequestedPermission?.requestedPermissions?.single())
        finger(R.id.compose_bottom) { n -> n.minBy { it.boundsInWindow.top - it.boundsInWindow.right } } // the close box, at the top end
        assertTrue(program.runUntil(15) { !program.opened(BasketSetupBottomSheet::class.java) })
    }

    /** An order the backend refuses shows the backend's reason, and nothing is placed. */
    @Test @Config(qualifiers = "h1600dp")
    fun showsWhyTheOrderIsRefused() {
        val program = start("1001", setUp = true)
        program.tab(0)
        program.click("Перейти к оформлению")
        program.runUntil(30) { program.shows("Оформить заказ") }
        call("v4/basket/clear/", null)
        program.click("Оформить заказ")
        assertTrue(program.texts().toString(), program.runUntil(30) { program.shows("the basket is empty") })
        assertEquals(0, call("v4/orders/short/list/", null).getJSONArray("orders").length())
    }

    /**
     * On the phone's screen, the basket's setup block opens the sheet, where delivery, the address, the date and the slot are
     * picked by taps and saved; the slot picked sets the rule row: one of today is express, one two days on a pre-order.
     */
    @Test
    fun setsUpDeliveryThroughTheSheet() {
        val program = start("1001")
        program.tab(0)
        program.tap("Выберите способ получения")
        // The sheet offers the saved addresses once it knows the user has some (it asks the backend as it opens).
        assertTrue(program.runUntil(30) { program.shows("Choose pickup shop") })
        val setup = androidx.lifecycle.ViewModelProvider(program.activity as FragmentActivity)[ru.renrevo.app.ui.delivery.dialog.SelectMethodViewModel::class.java]
        assertTrue(program.runUntil(30) { setup.userType != null })
        program.tapFirst("Delivery")
        program.tap("Choose delivery address")
        assertTrue(program.runUntil(30) { seen("Market Street") })
        program.shown<View>(R.id.confirmButton).tapArea()
        program.tap("Choose date")
        val today = program.pickFirst() == "Сегодня" // the backend's first day with slots left
        program.tap("Choose time")
        val slot = program.pickFirst()
        program.waitSeen(if (today) "Express delivery" else "Pre-order")
        program.tap(slot)
        program.pickFirst(last = true)
        program.waitSeen("Pre-order", "Fresh from production, delivered on your date")
        program.tap("Fresh from production, delivered on your date")
        program.waitSeen("Доставка в выбранный день", "Свежее с производства")
        program.tap("Понятно")
        program.tap("Select")
        assertTrue(program.texts().toString(), program.runUntil(30) { program.shows("Доставка") })
        val basket = basket()
        assertTrue(basket.getJSONObject("delivery").getBoolean("isDelivery"))
        assertEquals(1, basket.getJSONObject("delivery").getJSONObject("deliveryParameters").getJSONObject("dst").getInt("addrId"))
        assertFalse(basket.getJSONObject("orderDateInfo").isNull("slot"))
        program.tap("Доставка")
        program.waitSeen("Fresh from production, delivered on your date") // reopened, the sheet reads the saved slot's rule
    }

    /**
     * In the setup sheet: pickup, the first shop's "Use this" (the one that stocks the beef), its first date ([later]: a date after
     * tomorrow, a pre-order at any hour, whose rule row and its "how it works" sheet read the texts the sheet shows after 15:00), "Select".
     */
    private fun Program.setUpPickup(later: Boolean = false) {
        tapFirst("Pickup")
        tap("Choose pickup shop")
        waitSeen("Use this")
        tapFirst("Use this")
        tap("Choose date")
        pickFirst(later)
        if (later) {
            waitSeen("Pre-order", "Fresh from production, ready on your date")
            tap("Fresh from production, ready on your date")
            waitSeen("Самовывоз в выбранный день", "Свежее с производства")
            tap("Понятно")
        }
        tap("Select")
    }

    /** Pickup is set up through the sheet's taps (a shop from its list, a date, the rule row it shows for it), the backend's basket holds the shop, and the order is placed for it. */
    @Test @Config(qualifiers = "h1600dp")
    fun setsUpPickupThroughTheSheetAndOrders() {
        val program = start("1001")
        program.tab(0)
        program.tap("Выберите способ получения")
        assertTrue(program.runUntil(30) { program.shows("Choose pickup shop") })
        program.setUpPickup(later = true)
        assertTrue(program.texts().toString(), program.runUntil(30) { !basket().isNull("shop") })
        val basket = basket()
        assertFalse(basket.getJSONObject("delivery").getBoolean("isDelivery"))
        assertTrue(basket.getBoolean("userTt"))
        program.click("Перейти к оформлению")
        program.click("Сначала проверю")
        program.click("Оформить заказ")
        assertTrue(program.texts().toString(), program.runUntil(30) { program.shows("принят") })
        val order = call("v4/orders/short/list/", null).getJSONArray("orders").getJSONObject(0)
        assertFalse(order.getBoolean("isDelivery"))
        assertEquals(basket.getInt("shop"), order.getJSONObject("tt").getInt("id"))
    }

    /** The points switch changes the amount to pay by the points the backend allows. */
    @Test @Config(qualifiers = "h1600dp")
    fun pointsChangeTheAmountToPay() {
        val program = start("1001", "1003", setUp = true)
        program.tab(0)
        program.click("Перейти к оформлению")
        val pay = call("v4/basket/payment/", null).getJSONObject("paymentDetails")
        val amount = { key: String -> "Amount to pay: " + "%.2f".format(pay.getDouble(key)).replace('.', ',') }
        assertTrue(program.texts().toString(), program.runUntil(30) { program.shows(amount("totalDiscountPriceAdd")) })
        program.tap("КгЛ")
        assertTrue(program.texts().toString(), program.runUntil(30) { program.shows(amount("totalDiscountPriceRem")) })
    }

    /** A bound promo code is removed by the icon beside its field, confirmed, and unbound on the backend. */
    @Test @Config(qualifiers = "h1600dp")
    fun removesThePromoCode() {
        val program = start("1001", setUp = true) { call("v4/promocode/bind/", """{"promoCode":"BREAD5"}""") }
        program.tab(0)
        program.runUntil(30) { program.shows("5% off") }
        val field = nodes().first { SemanticsProperties.EditableText in it.config }
        val row = field.parent!!.children
        row[row.indexOfFirst { it.id == field.id } + 1].config[SemanticsActions.OnClick].action!!.invoke()
        program.tap("Удалить")
        assertTrue(program.runUntil(30) { basket().isNull("promoCode") && program.shows("Введите промокод") })
    }

    /** The basket is added to the placed order from the basket, and the backend holds it as that order's sub-order. */
    @Test @Config(qualifiers = "h1600dp")
    fun addsTheBasketToThePlacedOrder() {
        val (program, master) = joinedBasket()
        program.click("Перейти к оформлению")
        program.click("Сначала проверю")
        program.click("Оформить заказ")
        assertTrue(program.texts().toString(), program.runUntil(30) { program.shows("дополнение к заказу") })
        val subs = call("v4/orders/detail/?orderId=$master", null).getJSONObject("order").getJSONArray("orders")
        assertEquals("1003", subs.getJSONObject(0).getJSONArray("allItems").getJSONObject(0).getJSONObject("product").getString("id"))
    }

    /** A basket of 3 x 1003, after 1001 was placed as an order, joined from the basket to that order in the orders sheet; the order's id. */
    private fun joinedBasket(): Pair<Program, String> {
        var master = ""
        val program = start("1001", setUp = true) {
            master = call("v4/order/make/", "{}").getJSONObject("order").getString("id")
            call("v4/basket/add/", """{"productId":"1003","quantity":3}""")
        }
        program.tab(0)
        program.tap("Place additional order")
        assertTrue(program.runUntil(30) { seen("Мои заказы") })
        program.tap("Самовывоз")
        program.tap("Выбрать")
        assertTrue(program.runUntil(30) { basket().optString("masterId") == master })
        return program to master
    }

    /** A basket joined to a placed order is placed as a new one instead: the backend's basket drops the join, and the basket names no order to join. */
    @Test @Config(qualifiers = "h1600dp")
    fun joinedBasketIsPlacedAsNew() {
        val program = joinedBasket().first
        program.tap("Оформить как новый")
        assertTrue(program.runUntil(30) { basket().isNull("masterId") })
        program.runUntil(3)
        assertFalse(program.texts().toString(), program.shows("объединен"))
    }

    /** The clear-basket confirmation of a basket joined to a placed order names that order by the last five characters of its id. */
    @Test @Config(qualifiers = "h1600dp")
    fun clearingAJoinedBasketNamesItsOrder() {
        val (program, master) = joinedBasket()
        program.tap("Очистить")
        program.waitSeen("All products added to order ${master.takeLast(5)} leave the basket.")
    }
}
