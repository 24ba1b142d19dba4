package ru.renrevo.app.ui.promotions

import app.ui.binding.DetailPanelBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.renrevo.app.ui.main.MainFragment
import ru.renrevo.app.ui.root.RootActivity
import testsupport.BackendSession
import testsupport.Program
import testsupport.seen
import testsupport.seenTexts
import testsupport.waitSeen
import testsupport.tap

/**
 * The promotions tab's jobs from the program's start, signed in, against stubs/backend: offers by group on both tabs.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PromotionsJobsTest : BackendSession() {
    private fun promotions(): Program {
        token = signIn("+79990000001")
        val program = Program(backend).signedIn(token!!).launch()
        assertTrue(program.runUntil(30) { (program.activity as? RootActivity)?.getCurrentFragment() is MainFragment })
        DetailPanelBinding.bind((program.activity as RootActivity).bottomNavigationView()!!).tileFour.performClick()
        assertTrue(program.texts().toString(), program.runUntil(15) { program.shows("-15% on beef") && program.shows("Dairy") })
        return program
    }

    @Test @Config(qualifiers = "h1600dp") // J70: a group shows its offers, on either tab
    fun offersByGroup() = promotions().run {
        tap("Dairy")
        assertTrue(seenTexts().toString(), runUntil(15) { seen("Double points on milk") && !seen("-15% on beef") })
        tap("Common promotions")
        waitSeen("Bread of the week", "Chicken days")
        tap("Bakery")
        assertTrue(seenTexts().toString(), runUntil(15) { seen("Bread of the week") && !seen("Chicken days") })
    }
}
