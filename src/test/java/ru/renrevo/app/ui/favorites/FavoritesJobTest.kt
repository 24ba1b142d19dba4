/*
 * Runs the whole program signed in as a seeded user and works favorites collections through the
 * UI, checking the results on the backend. Each test creates its collections and entries with
 * direct backend calls, then starts the program on the profile tab and taps through menus and
 * dialogs. Helpers wait for views or texts before touching them, and collectionsOf reads the
 * backend's favorites to see which collections hold a product.
 */
package ru.renrevo.app.ui.favorites

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.binding.DetailPanelBinding
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.renrevo.app.R
import ru.renrevo.app.ui.favorites.add.AddCollectionActivity
import ru.renrevo.app.ui.main.MainFragment
import ru.renrevo.app.ui.root.RootActivity
import testsupport.BackendSession
import testsupport.Program
import testsupport.menu
import testsupport.nodes
import testsupport.shown
import testsupport.touch

/**
 * Favorites and their collections, from the program's start signed in as the seeded user: a collection's edit
 * menu shows its actions, moves the picked products to another collection, clears the collection and removes it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "h1600dp") // the profile's rows lie below the first screen, under its card
class FavoritesJobTest : BackendSession() {
    /**
     * Needs token set beforehand. Launches the program with it, waits for the main fragment and
     * touches the bottom-bar tab the lambda picks from the bound panel.
     */
    private fun start(tab: (DetailPanelBinding) -> View): Program {
        val program = Program(backend).signedIn(token!!).launch()
        assertTrue(program.runUntil(30) { (program.activity as? RootActivity)?.getCurrentFragment() is MainFragment })
        tab(DetailPanelBinding.bind((program.activity as RootActivity).bottomNavigationView()!!)).touch()
        return program
    }

    /**
     * Fails with the text and every text currently shown when the text does not appear within the
     * wait.
     */
    private fun Program.await(text: String) = assertTrue("$text in ${texts()}", runUntil(15) { shows(text) })

    /**
     * Waits until the view with this id is shown before touching it.
     */
    private fun Program.tap(id: Int) {
        runUntil(15) { activity.findViewById<View>(id)?.isShown == true }
        activity.findViewById<View>(id).touch()
    }

    /** Ticks the check box of the move dialog's row [name]. */
    private fun Program.tick(name: String) {
        // waits for the row in the dialog itself: the list behind it may show the name first ("Picnic (0)")
        val label = { ShadowDialog.getShownDialogs().firstNotNullOfOrNull { d -> find(d.window!!.decorView) { v -> v is TextView && v.isShown && v.text.toString() == name } } }
        // Fails with the name and the shown texts when no dialog row carries the name.
        assertTrue("$name in ${texts()}", runUntil(15) { label() != null })
        val title = label()!!
        // The label's parent row must hold exactly one CompoundButton; single throws otherwise.
        val row = title.parent as ViewGroup
        (0 until row.childCount).map(row::getChildAt).filterIsInstance<CompoundButton>().single().touch()
    }

    /**
     * Depth-first search in child order that returns the view itself when it matches, else the
     * first match among its descendants, or null.
     */
    private fun find(view: View, match: (View) -> Boolean): View? = if (match(view)) view else
        (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

    /** The collections that hold [product] on the backend, by name. */
    private fun collectionsOf(product: Int): List<String> {
        // Collection items are matched by integer id, so product "1001", set as a string, is found
        // as 1001.
        val collections = call("v4/user/favorites/", null).getJSONObject("favorites").getJSONArray("collections")
        return (0 until collections.length()).map { collections.getJSONObject(it) }
            .filter { c -> (0 until c.getJSONArray("items").length()).any { c.getJSONArray("items").getJSONObject(it).getInt("id") == product } }
            .map { it.getString("name") }
    }

    @Test
    fun editMenuMovesClearsAndRemoves() {
        token = signIn("+79990000001")
        val grill = call("v4/user/favorites/collections/add/", """{"name":"Grill"}""").getInt("insertedId")
        val soup = call("v4/user/favorites/collections/add/", """{"name":"Soup"}""").getInt("insertedId")
        // Grill holds products 1001 and 1003, and Soup none, before the program starts.
        call("v4/user/favorites/set/", """{"items":[{"product":"1001","collections":["$grill"]},{"product":"1003","collections":["$grill"]}]}""")
        val program = start { it.tileFive }
        program.click("Favorites")
        // Soup (0) appearing shows that the chip row has loaded with both collections.
        program.await("Soup (0)") // the chip row holds a chip per collection
        program.click("Grill")
        program.await("Beef steak")
        // Opens the edit menu by performing the toolbar's actionEdit item directly, after waiting
        // to be back in RootActivity.
        val edit = {
            assertTrue(program.runUntil(30) { program.activity is RootActivity })
            (program.activity as RootActivity).getCurrentFragment()!!.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.actionEdit, 0)
        }
        edit()
        program.click("Move products")
        program.click("Beef steak")
        program.tap(R.id.actionButton)
        // Soup and Grill are both touched; the backend must end with 1001 only in Soup.
        program.tick("Soup")
        program.tick("Grill")
        program.click("Move here")
        assertTrue(program.runUntil(15) { collectionsOf(1001) == listOf("Soup") })
        // Waits for Chicken breast, the product left in Grill, before the next edit.
        program.await("Chicken breast")
        edit()
        program.click("Clear collection")
        program.click("Yes, delete")
        // Clearing the collection leaves product 1003 in no collection.
        assertTrue(program.runUntil(15) { collectionsOf(1003).isEmpty() })
        edit()
        program.click("Remove collection")
        program.click("Yes, delete")
        // Removal is checked by the name Grill no longer appearing anywhere in the favorites
        // response.
        assertTrue(program.runUntil(15) { !call("v4/user/favorites/", null).toString().contains("Grill") })
    }

    @Test
    fun newCollectionFromTheMoveDialog() {
        token = signIn("+79990000001")
        val grill = call("v4/user/favorites/collections/add/", """{"name":"Grill"}""").getInt("insertedId")
        call("v4/user/favorites/set/", """{"items":[{"product":"1001","collections":["$grill"]}]}""")
        val program = start { it.tileFive }
        program.click("Favorites")
        program.await("Grill (1)")
        program.menu(R.id.actionEdit)
        program.click("Move products")
        program.click("Beef steak")
        program.tap(R.id.actionButton)
        // The move dialog's New collection opens the name form; the name is typed and confirmed.
        program.click("New collection")
        program.shown<EditText>(R.id.inputEditTextId).setText("Picnic")
        program.shown<View>(R.id.actionButtonId).touch()
        program.await("Picnic")
        // The new collection must reach the backend before it is ticked as the move target.
        assertTrue(program.runUntil(15) { call("v4/user/favorites/", null).toString().contains("Picnic") })
        // The chip row the list showed with one chip now shows both, and a touch on the second chip opens it.
        program.tick("Picnic")
        program.click("Move here")
        program.await("Picnic (1)")
        program.await("Grill (1)")
        // The chip is a Compose node found by its semantic text; single requires exactly one such
        // node.
        val chip = nodes().single { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Grill (1)" } }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // Down and up at the chip's centre, sharing one timestamp, make a tap dispatched to
            // the activity.
            program.activity.dispatchTouchEvent(MotionEvent.obtain(time, time, action, chip.boundsInWindow.center.x, chip.boundsInWindow.center.y, 0))
        // The tap opens Grill, whose name becomes the toolbar title.
        assertTrue(program.runUntil(15) { (program.activity as RootActivity).getCurrentFragment()!!.requireView().findViewById<Toolbar>(R.id.toolbar).title == "Grill" })
    }

    @Test
    fun newCollectionFromTheList() {
        token = signIn("+79990000001")
        val program = start { it.tileFive }
        program.click("Favorites")
        program.await(program.activity.getString(R.string.favorites_add_collection))
        program.click(program.activity.getString(R.string.favorites_add_collection))
        assertTrue(program.runUntil(30) { program.activity is AddCollectionActivity })
        program.await(program.activity.getString(R.string.toolbarTitle))
        // The name field shows the collection name hint before anything is typed.
        assertEquals(program.activity.getString(R.string.collectionNameHint), program.shown<EditText>(R.id.inputEditTextId).hint.toString())
        program.shown<EditText>(R.id.inputEditTextId).setText("Picnic")
        program.shown<View>(R.id.actionButtonId).touch()
        // Confirming closes the form and returns to RootActivity, where the new collection is
        // listed.
        assertTrue(program.runUntil(30) { program.activity is RootActivity })
        program.await("Picnic")
        assertTrue(program.runUntil(15) { call("v4/user/favorites/", null).toString().contains("Picnic") })
    }
}
