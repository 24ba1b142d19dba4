package ru.renrevo.app.ui.beam

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.descendants
import app.ui.binding.DetailPanelBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.renrevo.app.R
import ru.renrevo.app.ui.beam.draft.BeamDraftFragment
import ru.renrevo.app.ui.beam.draft.edit.BeamEditActivity
import ru.renrevo.app.ui.beam.promo.BeamPromoFragment
import ru.renrevo.app.ui.catalog.product.details.ProductDetailsFragment
import ru.renrevo.app.ui.main.MainFragment
import ru.renrevo.app.ui.root.RootActivity
import testsupport.BackendSession
import testsupport.Program
import testsupport.menu
import testsupport.shown
import testsupport.waitSeen
import testsupport.touch

/**
 * From the program's start signed in as the seeded user, through the profile's beam to the meat draft: the edit
 * screen takes a product out of the draft, and the draft is saved as the beam set on the backend.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BeamDraftJobTest : BackendSession() {
    /** The names of the meat products the backend holds in the draft, or in the beam set. */
    private fun meat(draft: Boolean) = call(if (draft) "v4/user/beam/draft/" else "v4/user/beam/", null)
        .getJSONObject(if (draft) "draft" else "beams").getJSONObject("meat").getJSONArray("products")
        .let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("name") } }

    /** Starts the program with [products] in the meat draft and goes through the profile's beam to that draft. */
    private fun draft(vararg products: String): Program {
        token = signIn("+79990000001")
        call("v4/user/beam/draft/set/", """{"type":"meat","products":[${products.joinToString { "\"$it\"" }}]}""")
        val program = Program(backend).signedIn(token!!).launch()
        assertTrue(program.runUntil(30) { current(program) is MainFragment })
        DetailPanelBinding.bind((program.activity as RootActivity).bottomNavigationView()!!).tileFive.touch()
        program.click("Beam")
        program.waitSeen("Beam packets")
        val meat = program.shown<ViewGroup>(R.id.top_status)
        assertTrue(program.runUntil(30) { meat.descendants.any { it.hasOnClickListeners() } }) // it takes taps once the beam has loaded
        program.touch(meat) // a finger's tap, which the screen's refresh layout sees first
        assertTrue(program.runUntil(30) { current(program) is BeamDraftFragment })
        program.waitSeen("Add a product")
        return program
    }

    private fun current(program: Program) = (program.activity as? RootActivity)?.getCurrentFragment()

    @Test @Config(qualifiers = "h1600dp") // the draft's products lie below the first screen
    fun draftEditedAndSaved() {
        val program = draft("1001", "1002")
        // Each card tells the points its product earns in the beam.
        val points = { n: Int -> program.app.getString(R.string.quantity_format, "$n", program.app.getString(R.string.similar_places_day_ten)) }
        program.waitSeen("Beef steak", points(7), points(4))
        // Each card's beam rows read apart: the points on a line of their own, under the price's weight.
        val quantity = testsupport.views(program.activity.window.decorView).filterIsInstance<TextView>().first { it.text == points(7) }
        val label = (quantity.parent as ViewGroup).getChildAt(0)
        assertTrue("${label.bottom} ${quantity.top} ${quantity.lineCount}", label.bottom <= quantity.top && quantity.lineCount == 1)
        program.menu(R.id.actionEditDraft)
        assertTrue(program.runUntil(30) { program.activity is BeamEditActivity })
        program.waitSeen("Products of your beam", "Beef steak")
        program.click("Beef steak")
        program.menu(R.id.action_delete)
        program.click("Yes, delete")
        assertTrue(program.runUntil(30) { meat(draft = true) == listOf("Minced beef") })
        program.waitSeen("1 / 5", "Cancel draft") // the draft's screen shows the edited draft, which Save saves as the beam
        program.click("Save")
        assertTrue(program.runUntil(30) { meat(draft = false) == listOf("Minced beef") })
    }

    /** The add screen's "from catalog": a product of a category is added to the draft, and its page opens in beam mode. */
    @Test @Config(qualifiers = "h1600dp") // the cards' beam buttons lie below the first screen
    fun productAddedFromTheCatalog() {
        val program = draft("1002")
        program.click("Add a product")
        program.click("From the catalog")
        program.click("Beef")
        program.waitSeen("Beef steak", "Minced beef", "1 / 5")
        program.click("Add to beam") // the first card's, Beef steak's
        assertTrue(program.runUntil(30) { meat(draft = true).toSet() == setOf("Minced beef", "Beef steak") })
        program.waitSeen("2 / 5")
        program.click("Beef steak")
        assertTrue(program.runUntil(30) { current(program) is ProductDetailsFragment && (current(program) as ProductDetailsFragment).isBeamMode() })
        program.waitSeen("Beef steak")
    }

    /** The add screen's other ways: a product the user rated, then a favorite, each joins the draft from its list. */
    @Test @Config(qualifiers = "h1600dp") // the cards' beam buttons lie below the first screen
    fun productsAddedFromTheRatingAndTheFavorites() {
        val program = draft("1002")
        val word = { id: Int -> program.activity.getString(id) }
        call("v4/user/favorites/set/", """{"items":[{"product":"1003","collections":["0"]}]}""")
        program.click(word(R.string.beam_add_product_title))
        program.click(word(R.string.beam_add_option_rating))
        program.waitSeen(word(R.string.beamRatingTitle), "Beef steak")
        program.click(word(R.string.ratingHeader)) // the rating's period: its start row opens the date picker, and Apply takes the range
        program.shown<View>(R.id.actionTouchLayout).touch()
        program.click("OK")
        program.shown<View>(R.id.actionButton).touch()
        program.waitSeen(word(R.string.beamRatingTitle), "Beef steak")
        program.click(word(R.string.budget_buttons_beam)) // the first card's, Beef steak's
        assertTrue(program.runUntil(30) { meat(draft = true).toSet() == setOf("Minced beef", "Beef steak") })
        program.activity.onBackPressed()
        program.click(word(R.string.beam_add_option_favorite))
        program.waitSeen("Chicken breast")
        program.click(word(R.string.budget_buttons_beam))
        assertTrue(program.runUntil(30) { meat(draft = true).toSet() == setOf("Minced beef", "Beef steak", "Chicken breast") })
    }

    /** A packet of the beam opens its page. */
    @Test @Config(qualifiers = "h1600dp") // the packets lie below the first screen, under the beam's rows
    fun packetOpensItsPage() {
        val program = draft()
        program.activity.onBackPressed() // to the beam
        program.click("Breakfast pack")
        assertTrue(program.runUntil(30) { current(program) is BeamPromoFragment })
        program.waitSeen("Breakfast pack")
    }
}
