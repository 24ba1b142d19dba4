package ru.renrevo.app.ui.basket

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.ui.binding.DetailPanelBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import ru.renrevo.app.ui.main.MainFragment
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
}
