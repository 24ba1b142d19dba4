package ru.renrevo.app.ui.basket

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.binding.DetailPanelBinding
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.renrevo.app.R
import ru.renrevo.app.ui.basket.products.AlternativeProductsFragment
import ru.renrevo.app.ui.catalog.CatalogRootFragment
import ru.renrevo.app.ui.main.MainFragment
import ru.renrevo.app.ui.root.RootActivity
import ru.renrevo.app.widgets.WheelView
import testsupport.BackendSession
import testsupport.Program
import testsupport.nodes
import testsupport.seen
import testsupport.shown
import testsupport.tap
import testsupport.touch

/**
 * The basket's extras as the seeded user reaches them from the program's start with a pickup basket set up:
 * widgets and carousels, the points and slicing sheets, the assembly preference, and the stock of other shops.
 * The screen is tall, so the whole basket list is laid out at once.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h4000dp")
class BasketExtrasTest : BackendSession() {
    /** Beef steak (300 g) and Kefir (3, short shelf life) in a basket for pickup at [shopId], opened from its tab. */
    private fun basket(shopId: Int): Program {
        token = signIn("+79990000001")
        listOf("1001", "2002").forEach { call("v4/basket/add/", """{"productId":"$it","quantity":3}""") }
        val s = call("v4/basket-pre-setup/", """{"isDelivery":false,"shopId":$shopId}""").getJSONObject("data").getJSONObject("basketSetup")
        call("v4/basket/setup/", """{"isDelivery":false,"shopId":$shopId,"slotNum":${s.getInt("slotNum")},"orderDate":"${s.getString("orderDate")}"}""")
        return Program(backend).signedIn(token!!).launch().apply {
            assertTrue(runUntil(30) { (activity as? RootActivity)?.getCurrentFragment() is MainFragment })
            DetailPanelBinding.bind((activity as RootActivity).bottomNavigationView()!!).tileOne.touch()
            see("Beef steak", "Перейти к оформлению")
        }
    }

    /** Runs the program until every text shows, with a generous limit for slower machines. */
    private fun Program.see(vararg text: String) = runUntil(30) { text.all(::seen) }.let { assertTrue(texts().toString(), it) }

    private fun basketNow(): JSONObject = call("v4/basket/", null).getJSONObject("basket")

    private fun lines() = basketNow().getJSONArray("basketItems").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text

    /** The recommendation carousels show, a promo code typed into the basket's field and applied brings the gift carousel, a widget's basket icon and a carousel's add put their products in the backend basket, and a widget's button opens its section. */
    @Test
    fun widgetsAndCarousels() {
        val program = basket(101)
        program.see("You may also need")
        program.type("Введите промокод", "BREAD5")
        val field = { nodes().first { SemanticsActions.SetText in it.config } }
        assertTrue(program.runUntil(30) { field().config.getOrNull(SemanticsProperties.EditableText)?.text == "BREAD5" })
        field().let { f -> f.parent!!.children.dropWhile { it.id != f.id }[1] }.config[SemanticsActions.OnClick].action!!.invoke()
        program.see("5% off", "Gifts with a promo code")
        val card = generateSequence(nodes().first { it.text() == "More like this" }) { it.parent }.first { SemanticsActions.OnClick in it.config }
        val product = card.all().firstNotNullOf { it.text() }
        card.all().drop(1).first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(product, program.runUntil(30) { lines().any { it.getJSONObject("product").getString("name") == product } })
        assertEquals(3, lines().size)
        // A carousel's add opens the quantity wheel on the product's stock; the chosen quantity of a product not yet in the
        // basket (the widget's add above put the first carousel product, the minced beef, there) goes into it as a new line.
        val milk = generateSequence(nodes().first { it.text() == "Milk 3.2%, 1 l" }) { it.parent }.first { c -> c.all().any { it.text() == "Add to basket" } }
        generateSequence(milk.all().first { it.text() == "Add to basket" }) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        val wheel = program.shown<WheelView>(R.id.wheel)
        assertTrue(program.runUntil(30) { wheel.data.isNotEmpty() })
        program.tap("Выбрать")
        assertTrue(program.runUntil(30) { lines().size == 4 })
        // A widget's own button follows its link to the catalog tab, which lists the section's products.
        program.tap("More like this")
        assertTrue(program.runUntil(30) { (program.activity as RootActivity).getCurrentFragment() is CatalogRootFragment })
        program.see("₽/")
    }

    /** The points scale opens its info sheet with the backend's texts; a paper bag is priced in; the slicing sheet slices the beef on the backend. 300 g of beef is priced as 300 g. */
    @Test
    fun pointsInfoAndSlicing() {
        val program = basket(101)
        program.see("300 г", "229,24 ₽")
        program.click("Points for this order")
        program.see("Points for a", "Close")
        program.click("Close")
        assertTrue(program.runUntil(15) { !seen("Points for a") })
        // The paper bag chosen is priced into the basket's total.
        program.tap("Paper bag")
        program.see("Перейти к оформлению", "485,25 ₽")
        program.click("Slicing")
        program.see("Slice the goods", "Нарезать выбранные продукты")
        nodes().last { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(program.runUntil(30) { lines().first { it.getString("id") == "1001" }.getBoolean("slicing") })
    }

    /** A basket with short-shelf-life goods shows the assembly preference, and the chosen one is saved on the backend. */
    @Test
    fun assemblyPreference() {
        val program = basket(101)
        program.click("Настроить")
        program.see("Any shelf life, with a discount", "Продолжить")
        program.click("Any shelf life, with a discount")
        program.click("Продолжить")
        assertTrue(program.runUntil(30) { basketNow().getInt("ssgMode") == 2 })
    }

    /** The basket's shop lacks the kefir, so the other-shops block shows; the shops' stock lists with their delivery cost, the picked shop becomes the basket's, the undo brings the earlier one back, and the kefir's alternatives list, from which one goes into the basket. */
    @Test
    fun stockInOtherShops() {
        val program = basket(102)
        program.see("Other shops have these goods")
        program.click("Выбрать магазин")
        program.click("List") // a pickup basket's shops open on the map tab
        program.see("Northtown, 1 Market Street", "Выбрать для заказа", "199,00") // the delivery cost, as the app writes money
        assertFalse(program.shows(program.app.getString(R.string.commonError)))
        program.click("Выбрать для заказа")
        program.see("Да, изменить")
        program.click("Да, изменить")
        assertTrue(program.runUntil(30) { basketNow().optInt("shop") == 101 })
        // The quick change can be undone from the basket, which goes back to the earlier shop.
        program.see("Отменить изменения")
        program.tap("Отменить изменения")
        program.tap("Да, отменить")
        assertTrue(program.runUntil(30) { basketNow().optInt("shop") == 102 })
        // The kefir this shop lacks offers its alternative, the milk the shop has.
        program.tap("Альтернативные товары (1)")
        assertTrue(program.runUntil(30) { (program.activity as RootActivity).getCurrentFragment() is AlternativeProductsFragment })
        program.see("Milk 3.2%, 1 l")
        // The milk added from its card: the dialog says what happened.
        program.click("Add to basket")
        program.tap("Выбрать")
        program.see("The basket has been updated", "OK")
        assertTrue(program.runUntil(30) { lines().size == 3 })
    }
}
