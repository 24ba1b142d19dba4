package ru.renrevo.app.ui.cards

import android.view.View
import android.widget.EditText
import app.ui.binding.DetailPanelBinding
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
import testsupport.shown
import testsupport.tap
import testsupport.waitSeen

/**
 * J80 and J81, from the program's start signed in as the seeded user: on the profile's "My cards" a loyalty card is
 * added (a short number is refused); a gift card bought for someone is sent again from the purchase history.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardsJobTest : BackendSession() {
    private lateinit var program: Program

    private fun profile() {
        token = signIn("+79990000001")
        program = Program(backend).signedIn(token!!).launch()
        assertTrue(program.runUntil(30) { (program.activity as? RootActivity)?.getCurrentFragment() is MainFragment })
        DetailPanelBinding.bind((program.activity as RootActivity).bottomNavigationView()!!).tileFive.performClick()
    }

    private fun start() {
        profile()
        program.click("Profile my card")
        assertTrue(program.texts().toString(), program.runUntil(30) { program.shows("2775 000 000") && program.shows("Gift card balance: 1") })
    }

    private fun cards() = call("v4/user/profile/", null).toString()

    @Test
    fun addsACard() {
        start()
        program.click("+")
        program.shown<EditText>(R.id.numberEdit).setText("123456789")
        assertFalse(program.shown<View>(R.id.addButton).isEnabled)
        program.shown<EditText>(R.id.numberEdit).setText("1234567890")
        program.shown<View>(R.id.addButton).performClick()
        program.waitSeen("Card number:")
        assertTrue(cards(), "1234567890" in cards())
    }

    /** J81's resend: a gift card bought for someone and not delivered is sent again from the purchase history. */
    @Test @Config(qualifiers = "h1600dp")
    fun resendsAGiftCardFromTheHistory() {
        profile()
        program.click("Profile history")
        program.waitSeen("Maria")
        program.tap("Resend")
        program.waitSeen("Gift card resent")
        assertTrue(call("v4/checkout/history/", null).toString().contains("\"code\":\"sent\""))
    }
}
