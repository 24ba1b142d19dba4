package ru.renrevo.app.ui.shop

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.ui.binding.DetailPanelBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.renrevo.app.R
import ru.renrevo.app.ui.main.MainFragment
import ru.renrevo.app.ui.root.RootActivity
import testsupport.BackendSession
import testsupport.Program
import testsupport.menu
import testsupport.seen
import testsupport.seenTexts
import testsupport.shown
import testsupport.tap
import testsupport.tapArea
import testsupport.waitSeen
import testsupport.touch

/**
 * J76, from the program's start signed in as the seeded user, on the profile's shops: a chosen filter ("Parking")
 * narrows the list to the shops the backend finds for it, and so do a query typed into the search (after which, back
 * on the shops, Filter opens at the first touch) and a city chosen from the region row; the Map tab shows the map
 * with its Filter button.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "h1600dp") // the profile's rows lie below the first screen, under its card
class ShopsJobTest : BackendSession() {
    private lateinit var program: Program

    private fun start() {
        program = Program(backend).signedIn(signIn("+79990000001")).launch()
        assertTrue(program.runUntil(30) { (program.activity as? RootActivity)?.getCurrentFragment() is MainFragment })
        DetailPanelBinding.bind((program.activity as RootActivity).bottomNavigationView()!!).tileFive.touch()
        program.click("Shops")
        program.waitSeen("1 Market Street", "15 Garden Lane")
    }

    private fun showsOnly(shown: String, gone: String) =
        assertTrue(seenTexts().toString(), program.runUntil(30) { seen(shown) && !seen(gone) })

    @Test
    fun filterNarrowsTheList() {
        start()
        program.waitSeen("№ 101", "№ 102") // each shop with its number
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

    /** The region row opens the cities, a city narrows the list to its shops, and the Map tab shows the map and its Filter. */
    @Test
    fun cityNarrowsTheListAndTheMapTabOpens() {
        start()
        program.click("North Region")
        program.click("Riverside")
        showsOnly("Riverside, 3 Bridge Road", "1 Market Street")
        program.click("Map")
        program.shown<View>(R.id.map_view)
        program.waitSeen("Filter") // the map's filter button, with its word
    }
}
