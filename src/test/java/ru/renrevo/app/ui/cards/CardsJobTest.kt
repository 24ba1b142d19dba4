package ru.renrevo.app.ui.cards

import android.view.View
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import app.ui.binding.DetailPanelBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.renrevo.app.R
import ru.renrevo.app.ui.main.MainFragment
import ru.renrevo.app.ui.root.RootActivity
import testsupport.BackendSession
import testsupport.Program
import testsupport.nodes
import testsupport.seen
import testsupport.shown
import testsupport.tap
import testsupport.waitSeen
import testsupport.touch

/**
 * From the program's start signed in as the seeded user: on the profile's "My cards" a loyalty card is
 * added (a short number is refused) and closed; a gift card is bound and deleted; a gift card bought for someone is sent again from the purchase history.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardsJobTest : BackendSession() {
    private lateinit var program: Program

    private fun profile() {
        token = signIn("+79990000001")
        program = Program(backend).signedIn(token!!).launch()
        assertTrue(program.runUntil(30) { (program.activity as? RootActivity)?.getCurrentFragment() is MainFragment })
        DetailPanelBinding.bind((program.activity as RootActivity).bottomNavigationView()!!).tileFive.touch()
    }

    private fun start() {
        profile()
        program.click("My cards")
        assertTrue(program.texts().toString(), program.runUntil(30) { program.shows("2775 000 000") && program.shows("Balance: 1") })
    }

    private fun cards() = call("v4/user/profile/", null).toString()

    /** Taps the tappable composable that follows the one showing [text] (its row's trash icon in edit mode). */
    private fun tapAfter(text: String) {
        program.waitSeen(text)
        val node = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text in it.text } }
        val next = node.parent!!.children.let { it.drop(it.indexOfFirst { c -> c.id == node.id } + 1) }
        next.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun addsACard() {
        start()
        program.click("+")
        program.shown<EditText>(R.id.numberEdit).setText("123456789")
        assertFalse(program.shown<View>(R.id.addButton).isEnabled)
        program.shown<EditText>(R.id.numberEdit).setText("1234567890")
        program.shown<View>(R.id.addButton).touch()
        program.waitSeen("Card number:")
        assertTrue(cards(), "1234567890" in cards())
        program.click(program.activity.getString(R.string.close)) // My cards lists the new card too
        program.waitSeen("1234 567 890", "2775 000 000")
    }

    @Test
    fun closesACard() {
        start()
        program.tap("Edit")
        tapAfter("2775 000 000")
        program.tap("Remove card")
        assertTrue(cards(), program.runUntil(30) { "2775000000" !in cards() && !seen("2775 000 000") })
    }

    /** A gift card bound by number and 3-digit PIN shows beside the seeded one, and is deleted again. */
    @Test @Config(qualifiers = "w800dp")
    fun bindsAndDeletesAGiftCard() {
        start()
        program.tap("+")
        program.runUntil(30) { nodes().count { SemanticsActions.SetText in it.config } == 2 }
        nodes().filter { SemanticsActions.SetText in it.config }.zip(listOf("12345678901232", "123"))
            .forEach { (field, value) -> field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value)) }
        program.tap("Привязать карту")
        program.tap("Закрыть")
        program.waitSeen("Balance: 5", "Balance: 1")
        val list = { call("v4/gift-card/binding/list/", null).toString() }
        assertTrue(list(), "12345678901232" in list())
        program.tap("Edit")
        tapAfter("Balance: 5")
        program.tap("Remove gift card")
        assertTrue(list(), program.runUntil(30) { "12345678901232" !in list() && !seen("Balance: 5") })
    }

    /** A gift card bought for someone and not delivered is sent again from the purchase history. */
    @Test @Config(qualifiers = "h1600dp")
    fun resendsAGiftCardFromTheHistory() {
        profile()
        program.click("Purchase history")
        program.waitSeen("Maria", "Not delivered", "Value: 1 000,00")
        // The card's value reads on one line, the number not broken.
        val value = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Value: 1 000,00" } }
        assertEquals(1, mutableListOf<TextLayoutResult>().also { value.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(it) }[0].lineCount)
        program.tap("Resend")
        program.waitSeen("Gift card sent again")
        assertTrue(call("v4/checkout/history/", null).toString().contains("\"code\":\"sent\""))
    }
}
