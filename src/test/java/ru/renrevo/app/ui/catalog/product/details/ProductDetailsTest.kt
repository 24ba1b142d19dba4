package ru.renrevo.app.ui.catalog.product.details

import android.graphics.Rect
import android.view.View
import android.widget.TextView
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
import ru.renrevo.app.ui.common.photo.PhotoSliderActivity
import ru.renrevo.app.ui.main.MainFragment
import ru.renrevo.app.ui.root.RootActivity
import testsupport.BackendSession
import testsupport.Program
import testsupport.seen
import testsupport.shown
import testsupport.waitSeen
import testsupport.touch

/**
 * Product details opened from the catalog tab as the user opens it: the product's own row holds the in-list buy
 * view (with the favourite mark), so the toolbar's favourite stays hidden while that row shows, and a tap on it
 * lands on the row's favourite button, which asks to take a favourite product out of favourites. A tap on the
 * About block's title folds its rows away and a second shows them again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProductDetailsTest : BackendSession() {
    /** The catalog tab's chicken breast, opened by touch, once its stock row shows. */
    private fun product(): Program {
        token = signIn("+79990000001")
        val program = Program(backend).signedIn(token!!).launch()
        assertTrue(program.runUntil(30) { (program.activity as? RootActivity)?.getCurrentFragment() is MainFragment })
        DetailPanelBinding.bind((program.activity as RootActivity).bottomNavigationView()!!).tileTwo.touch()
        program.click("Chicken breast")
        assertTrue(program.runUntil(15) { program.shows("In 4 more shops") })
        return program
    }

    @Test @Config(qualifiers = "h1600dp") // the photo as wide as the screen and the rows under it
    fun buyShowsInTheProductRowAndTakesTaps() {
        val program = product()
        val root = { program.activity as RootActivity }
        val details = root().getCurrentFragment() as ProductDetailsFragment
        val buy = details.requireView().findViewById<View>(R.id.buy)
        assertTrue(buy.isShown && buy.width > 0 && buy.height > 0)
        assertFalse(details.binding!!.toolbar.menu.findItem(R.id.favorite_btn).isVisible)
        // The price block's points row reads the kegli one can spend on a kg: half the -20% price of 429.
        program.waitSeen("Kegli you can spend per kg")
        assertEquals("171", program.shown<TextView>(R.id.textTen).text.toString())

        // J26: the About block's rows (section, barcode) fold away on a tap on its title and show again on a second.
        program.waitSeen("Section", "4600000010035")
        program.click("About")
        assertTrue(program.runUntil(15) { !seen("4600000010035") })
        program.click("About")
        program.waitSeen("Section", "4600000010035")

        // J26: the product's photo shows (the row above the product's own), and a finger's tap on it opens the photo slider.
        val photo = details.binding!!.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(program.runUntil(15) { photo.height > 0 })
        program.touch(photo)
        assertTrue(program.runUntil(15) { program.activity is PhotoSliderActivity })
        program.activity.onBackPressed() // back from the slider to the product
        assertTrue(program.runUntil(15) { program.activity is RootActivity })

        // The product is in favourites; the tap on the row's heart (inside buy) asks to take it out.
        call("v4/user/favorites/set/", """{"items":[{"product":"1003","collections":["0"]}]}""")
        program.touch(buy)
        assertTrue(program.runUntil(15) { details.parentFragmentManager.findFragmentByTag("FavoritesDeleteDialog") != null })
    }

    @Test // J26 on the phone's screen: the heart of a product not in favorites offers the collections; Favorites takes it
    fun heartPutsTheProductIntoFavorites() {
        token = signIn("+79990000001")
        val program = Program(backend).signedIn(token!!).launch()
        assertTrue(program.runUntil(30) { (program.activity as? RootActivity)?.getCurrentFragment() is MainFragment })
        DetailPanelBinding.bind((program.activity as RootActivity).bottomNavigationView()!!).tileTwo.touch()
        program.click("Chicken")
        program.click("Chicken breast")
        assertTrue(program.runUntil(30) { (program.activity as RootActivity).getCurrentFragment() is ProductDetailsFragment })
        // The product's row, with its heart, lies under the photo: the user scrolls down until it shows whole.
        val details = (program.activity as RootActivity).getCurrentFragment() as ProductDetailsFragment
        val buy = { details.view?.findViewById<View>(R.id.buy) }
        assertTrue(program.runUntil(30) { buy()?.let { b -> Rect().let { b.getGlobalVisibleRect(it) && it.height() == b.height } } == true || run { details.binding!!.recyclerView.scrollBy(0, 40); false } })
        program.touch(buy()!!)
        program.waitSeen(program.app.getString(R.string.favorites_new_collection))
        program.click(program.app.getString(R.string.favorites))
        assertTrue(program.runUntil(30) { "Chicken breast" in call("v4/user/favorites/", null).toString() })
    }

    @Test @Config(qualifiers = "h1600dp") // J31: the product's stock in other shops, as a list and on the map
    fun stockInShopsShowsTheListAndTheMap() = product().run {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION) // the user allowed the location before
        click("In 4 more shops")
        waitSeen("1 Market Street")
        click(app.getString(R.string.tabMapTitle))
        val map = shown<View>(R.id.map_view)
        assertTrue(map.width > 0 && map.height > 0)
    }
}
