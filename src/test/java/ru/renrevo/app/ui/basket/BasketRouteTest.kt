package ru.renrevo.app.ui.basket

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.ui.binding.DetailPanelBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import ru.renrevo.app.ui.main.MainFragment
import ru.renrevo.app.ui.order.details.OrderDetailsFragment
import ru.renrevo.app.ui.root.RootActivity
import testsupport.BackendSession
import testsupport.Program

/**
 * The basket as the seeded user reaches it from the program's start: a product card's add label and the
 * setup the basket asks for while it has no shop.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BasketRouteTest : BackendSession() {
    private fun start(vararg products: String, setUp: Boolean = false): Program {
        token = signIn("+79990000001")
        products.forEach { call("v4/basket/add/", """{"productId":"$it","quantity":3}""") }
        if (setUp) {
            val s = call("v4/basket-pre-setup/", """{"isDelivery":false,"shopId":101}""").getJSONObject("data").getJSONObject("basketSetup")
            call("v4/basket/setup/", """{"isDelivery":false,"shopId":101,"slotNum":${s.getInt("slotNum")},"orderDate":"${s.getString("orderDate")}"}""")
        }
        return Program(backend).signedIn(token!!).launch().apply {
            assertTrue(runUntil(30) { (activity as? RootActivity)?.getCurrentFragment() is MainFragment })
        }
    }

    /** Opens a tab and lets the screen load. */
    private fun Program.tab(index: Int) {
        DetailPanelBinding.bind((activity as RootActivity).bottomNavigationView()!!).let { listOf(it.tileOne, it.tileTwo)[index] }.performClick()
        runUntil(8)
    }

    private fun Program.opened(type: Class<out Fragment>): Boolean {
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all((activity as FragmentActivity).supportFragmentManager).any { type.isInstance(it) }
    }

    /** J32/J39: the card's add label reaches its listener; without a setup the basket asks for one. */
    @Test
    fun addingFromACardAsksForTheSetup() {
        val program = start()
        program.tab(1)
        program.click("Beef")
        program.runUntil(4)
        program.click("Add to basket")
        assertTrue(program.texts().toString(), program.runUntil(15) { program.opened(BasketSetupBottomSheet::class.java) })
    }

    /** J39/J41/J42: with the setup saved, the basket leads to checkout, paying later is chosen, the order is placed and held by the backend, and the placed sheet leads to it. */
    @Test @Config(qualifiers = "h1600dp")
    fun placesTheOrderFromTheBasket() {
        val program = start("1001", "1003", setUp = true)
        program.tab(0)
        program.click("Перейти к оформлению")
        program.click("Сначала проверю")
        assertTrue(program.texts().toString(), program.runUntil(30) { program.shows("мы пришлем уведомление, когда заказ будет собран") })
        program.click("Оформить заказ")
        assertTrue(program.texts().toString(), program.runUntil(30) { program.shows("принят") })
        val order = call("v4/orders/short/list/", null).getJSONArray("orders").getJSONObject(0)
        assertTrue(program.shows("№" + order.getString("number")))
        assertEquals(2, order.getJSONArray("basketItems").length())
        assertEquals(0, call("v4/basket/", null).getJSONObject("basket").getJSONArray("basketItems").length())
        program.click("Перейти к заказу")
        assertTrue(program.runUntil(30) { program.opened(OrderDetailsFragment::class.java) })
    }

    /** J41: an order the backend refuses shows the backend's reason, and nothing is placed. */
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
}
