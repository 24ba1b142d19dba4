package ru.renrevo.app.ui.shop

import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.mapkit.mapview.MapView
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.ui.binding.DetailPanelBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.renrevo.app.R
import ru.renrevo.app.ui.main.MainFragment
import ru.renrevo.app.ui.root.RootActivity
import testsupport.BackendSession
import testsupport.Program
import testsupport.dragUp
import testsupport.menu
import testsupport.seen
import testsupport.seenTexts
import testsupport.shown
import testsupport.shownTexts
import testsupport.tap
import testsupport.tapArea
import testsupport.waitSeen
import testsupport.touch
import testsupport.views
import testsupport.windows

/**
 * From the program's start signed in as the seeded user, on the profile's shops: a chosen filter ("Parking")
 * narrows the list to the shops the backend finds for it, and so do a query typed into the search (after which, back
 * on the shops, Filter opens at the first touch) and a city chosen from the region row; a shop shown on the map gets
 * its card there, whose buttons act on it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1600dp") // the profile's rows lie below the first screen, under its card
class ShopsJobTest : BackendSession() {
    private lateinit var program: Program

    private fun start() {
        token = signIn("+79990000001")
        program = Program(backend).signedIn(token!!).launch()
        assertTrue(program.runUntil(30) { (program.activity as? RootActivity)?.getCurrentFragment() is MainFragment })
        DetailPanelBinding.bind((program.activity as RootActivity).bottomNavigationView()!!).tileFive.touch()
        scrollTo("Shops") // on the phone's screen the row lies below the profile's card
        program.click("Shops")
        program.waitSeen("1 Market Street")
    }

    private fun showsOnly(shown: String, gone: String) =
        assertTrue(seenTexts().toString(), program.runUntil(30) { seen(shown) && !seen(gone) })

    @Test
    fun filterNarrowsTheList() {
        start()
        program.waitSeen("№ 101", "№ 102", "15 Garden Lane") // each shop with its number
        program.shown<View>(R.id.btnFilterShopList).tapArea()
        program.tap("Parking")
        program.click(program.app.getString(R.string.shops_show_results, "3", program.app.getString(R.string.form_shop_few)))
        showsOnly("1 Market Street", "15 Garden Lane")
    }

    @Test
    fun searchFindsTheShop() {
        start()
        program.menu(R.id.shopsMenuSearch)
        val query = program.shown<View>(R.id.searchView).touchables.filterIsInstance<EditText>().single()
        query.setText("Garden")
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        showsOnly("15 Garden Lane", "1 Market Street")
        // Back on the shops, the first touch on Filter opens the filters.
        repeat(2) { if ((program.activity as RootActivity).getCurrentFragment() !is ShopsFragment) { program.activity.onBackPressed(); program.runUntil(2) } }
        program.waitSeen("1 Market Street")
        program.shown<View>(R.id.btnFilterShopList).tapArea()
        program.waitSeen("Parking")
    }

    /** Scrolls the shown list down, as a user does, until [text] shows whole. */
    private fun scrollTo(text: String) = assertTrue(seenTexts().toString(), program.runUntil(30) {
        windows().flatMap(::views).any { it is TextView && it.text == text && Rect().let { r -> it.getGlobalVisibleRect(r) && r.height() == it.height } } ||
            run { program.shown<RecyclerView>(R.id.recyclerView).scrollBy(0, 60); false }
    })

    /** The texts the map's shop card shows (none while it is closed). */
    private fun card() = windows().flatMap(::views).filter { it.id == R.id.bottom_sheet }.flatMap(::shownTexts)

    /** The card, collapsed, names the shop, and + above it zooms the map in; the user drags the card up to its buttons. */
    private fun showOnMap() {
        scrollTo("Show on map")
        program.click("Show on map")
        val map = program.shown<MapView>(R.id.map_view).map
        assertTrue(card().toString(), program.runUntil(30) { card().containsAll(listOf("Riverside, 3 Bridge Road", "№ 103")) })
        val sheet = BottomSheetBehavior.from(program.shown<View>(R.id.bottom_sheet))
        assertTrue(program.runUntil(30) { sheet.state == BottomSheetBehavior.STATE_COLLAPSED })
        val zoom = map.cameraPosition.zoom
        program.shown<View>(R.id.right_touch_area).touch() // +, above the collapsed card
        assertEquals(zoom + 1, map.cameraPosition.zoom)
        dragUp(program.shown(R.id.bottom_sheet), 200f)
        assertTrue(card().toString(), program.runUntil(30) { card().containsAll(listOf("Pick up here", "Route in maps")) })
    }

    /**
     * The region row opens the cities, a city narrows the list to its shops; "Show on map" opens the map with the
     * shop's card, whose buttons act on that shop: the route opens a maps app at it and, after the map's Filter and
     * back (which closes the card; then − zooms the map out) and the shop shown on the map again, "Pick up here" makes
     * it the basket's shop. On the phone's screen.
     */
    @Test @Config(qualifiers = "h470dp")
    fun cityNarrowsTheListAndTheMapCardActsOnTheShop() {
        start()
        program.click("North Region")
        program.click("Riverside")
        showsOnly("Riverside, 3 Bridge Road", "1 Market Street")
        showOnMap()
        program.click("Route in maps")
        assertTrue(Uri.decode(shadowOf(program.app).nextStartedActivity.dataString).endsWith("(Riverside, 3 Bridge Road)"))
        program.click("Filter") // the map's filter button, with its word
        program.waitSeen("Parking")
        program.activity.onBackPressed()
        program.shown<View>(R.id.map_view)
        assertTrue(card().toString(), program.runUntil(30) { card().isEmpty() && !seen("Pick up here") })
        val map = program.shown<MapView>(R.id.map_view).map
        val zoom = map.cameraPosition.zoom
        program.shown<View>(R.id.left_touch_area).touch() // − (the camera is at the map's last level but one)
        assertEquals(zoom - 1, map.cameraPosition.zoom)
        program.click("List")
        showOnMap()
        program.click("Pick up here")
        assertTrue(program.runUntil(30) { call("v4/basket/", null).getJSONObject("basket").optInt("shop") == 103 })
    }
}
