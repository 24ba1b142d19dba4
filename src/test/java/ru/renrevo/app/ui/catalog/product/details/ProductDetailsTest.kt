package ru.renrevo.app.ui.catalog.product.details

import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.ui.binding.DetailPanelBinding
import com.yandex.mapkit.mapview.MapView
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
import testsupport.dragUp
import testsupport.seen
import testsupport.shown
import testsupport.shownTexts
import testsupport.waitSeen
import testsupport.touch
import testsupport.touchAt
import testsupport.views

/**
 * Product details opened from the catalog tab as the user opens it: the product's own row holds the in-list buy
 * view (with the favourite mark), so the toolbar's favourite stays hidden while that row shows, and a tap on it
 * lands on the row's favourite button, which asks to take a favourite product out of favourites. A tap on the
 * About block's title folds its rows away and a second shows them again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProductDetailsTest : BackendSession() {
    /** The catalog tab's chicken breast, opened by touch (through [path] where the tab's first screen doesn't show it), once its stock row shows. */
    private fun product(vararg path: String): Program {
        token = signIn("+79990000001")
        val program = Program(backend).signedIn(token!!).launch()
        assertTrue(program.runUntil(30) { (program.activity as? RootActivity)?.getCurrentFragment() is MainFragment })
        DetailPanelBinding.bind((program.activity as RootActivity).bottomNavigationView()!!).tileTwo.touch()
        path.forEach(program::click)
        program.click("Chicken breast")
        // On the phone's screen the row lies below the product's photo: the user scrolls down until it shows whole.
        val stock = { testsupport.windows().flatMap(::views).firstOrNull { it is TextView && "In 4 more shops" in it.text } }
        val list = { ((program.activity as RootActivity).getCurrentFragment() as? ProductDetailsFragment)?.binding?.recyclerView }
        assertTrue(program.runUntil(30) { stock()?.let { b -> Rect().let { b.getGlobalVisibleRect(it) && it.height() == b.height } } == true || run { list()?.scrollBy(0, 40); false } })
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

        // The About block's rows (section, barcode) fold away on a tap on its title and show again on a second.
        program.waitSeen("Section", "4600000010035")
        program.click("About")
        assertTrue(program.runUntil(15) { !seen("4600000010035") })
        program.click("About")
        program.waitSeen("Section", "4600000010035")

        // The product's photo shows (the row above the product's own), and a finger's tap on it opens the photo slider.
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

    @Test // On the phone's screen: the heart of a product not in favorites offers the collections; Favorites takes it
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

    /**
     * On the phone's screen: the product's stock in other shops, as a list and on the map, where a touch on a shop's
     * marker opens its card; dragged up, the card's route opens a maps app at the shop and "Pick up here" makes it the
     * basket's shop.
     */
    @Test
    fun stockInShopsShowsTheListAndTheMap() = product("Chicken").run {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION) // the user allowed the location before
        click("In 4 more shops")
        waitSeen("1 Market Street")
        click(app.getString(R.string.tabMapTitle))
        val map = shown<MapView>(R.id.map_view)
        // The user touches the Southport shop's marker where the map draws it (the other three lie over one another).
        val southport = { map.map.mapObjects.placemarks.firstOrNull { it.geometry.latitude == 45.03 && it.icon != null } }
        assertTrue(runUntil(30) { southport() != null })
        val at = map.mapWindow.worldToScreen(southport()!!.geometry)!!
        val from = IntArray(2).also(map::getLocationOnScreen)
        touchAt(map.rootView, from[0] + at.x, from[1] + at.y)
        assertTrue(card().toString(), runUntil(30) { "Southport, 7 Harbour Avenue" in card() })
        dragUp(shown(R.id.bottom_sheet), 200f)
        assertTrue(card().toString(), runUntil(30) { card().containsAll(listOf("Pick up here", "Route in maps")) })
        click("Route in maps")
        assertTrue(Uri.decode(shadowOf(app).nextStartedActivity.dataString).endsWith("(Southport, 7 Harbour Avenue)"))
        click("Pick up here")
        assertTrue(runUntil(30) { call("v4/basket/", null).getJSONObject("basket").optInt("shop") == 201 })
    }

    /** The texts the map's shop card shows (none while it is closed). */
    private fun card() = testsupport.windows().flatMap(::views).filter { it.id == R.id.bottom_sheet }.flatMap(::shownTexts)
}
