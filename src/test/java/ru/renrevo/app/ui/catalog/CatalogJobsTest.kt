package ru.renrevo.app.ui.catalog

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.speech.RecognizerIntent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import app.res.AppResources
import app.res.ResourceIds
import app.ui.binding.DetailPanelBinding
import com.google.zxing.BarcodeFormat
import com.jaygoo.widget.RangeSeekBar
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.renrevo.app.R
import ru.renrevo.app.ui.catalog.product.reviews.reply.ReplyActivity
import ru.renrevo.app.ui.catalog.search.ScanBarcodeActivity
import ru.renrevo.app.ui.main.MainFragment
import ru.renrevo.app.ui.root.RootActivity
import ru.renrevo.app.widgets.WheelView
import testsupport.BackendSession
import testsupport.Program
import testsupport.dragUp
import testsupport.inView
import testsupport.nodes
import testsupport.seen
import testsupport.shown
import testsupport.views
import testsupport.tap as tapRow
import testsupport.waitSeen
import testsupport.touch

/**
 * The catalog's jobs as the signed-in user reaches them from the program's start:
 * filter and sort, search history, the promotions row, short links, scanned barcodes, and a review's reply.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CatalogJobsTest : BackendSession() {
    private fun home(): Program {
        val program = Program(backend).signedIn(token ?: signIn("+79990000001")).launch()
        assertTrue(program.runUntil(30) { (program.activity as? RootActivity)?.getCurrentFragment() is MainFragment })
        return program
    }

    private fun catalog() = home().apply {
        DetailPanelBinding.bind((activity as RootActivity).bottomNavigationView()!!).tileTwo.touch()
    }

    private fun Program.see(text: String) = runUntil(30) { shows(text) }.let { assertTrue("$text not in ${texts()}", it) }

    /** Taps the shown text that is exactly [text]: a text view's tappable row, or a composable's clickable node. */
    private fun Program.tap(text: String) {
        see(text)
        fun view(v: View): View? = if (!inView(v)) null else if (v is TextView && v.text.toString() == text) v else
            (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { view(g.getChildAt(it)) } }
        fun roots(v: View): List<SemanticsNode> = when {
            !inView(v) -> emptyList()
            v is RootForTest -> listOf(v.semanticsOwner.unmergedRootSemanticsNode)
            v is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
            else -> emptyList()
        }
        fun node(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }) n else n.children.firstNotNullOfOrNull(::node)
        // A longer text that holds [text] may show first, as the screen before this one leaves.
        runUntil(30) { view(activity.window.decorView) != null || roots(activity.window.decorView).any { node(it) != null } }
        val label = view(activity.window.decorView)
        var v: View? = label
        while (v != null && !v.isClickable) v = v.parent as? View
        if (v != null) return label!!.touch()
        var n = roots(activity.window.decorView).firstNotNullOfOrNull(::node)
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        requireNotNull(n) { "nothing to tap for \"$text\"" }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun Program.link(url: String) = activity.startActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClassName(app, "ru.renrevo.app.deeplinks.DeepLinkReceiverActivity")
    )

    @Test // A second short link, after a back, opens its list too
    fun shortLinkOpensItsList() = home().run {
        link("https://e.shop.example/chicken")
        see("Whole chicken")
        activity.onBackPressed()
        link("https://e.shop.example/dairy-and-bakery-new")
        see("Dairy and bakery")
    }

    @Test // A section link, with the catalog tab open, opens the section's list in the page in view, a second time too
    fun sectionLinkOpensTheSection() = catalog().run {
        see("Beef")
        val filters = { activity.findViewById<View>(ResourceIds.filters_button)?.getGlobalVisibleRect(Rect()) == true }
        repeat(2) {
            link("exampleapp://catalog/12")
            see("Whole chicken")
            assertTrue(runUntil(30, filters))
            activity.onBackPressed()
            assertTrue(runUntil(30) { !filters() })
        }
    }

    @Test
    fun unknownShortLinkShowsTheBackendsError() = home().run {
        link("https://e.shop.example/nosuch")
        see("no such filter link")
        // The loading placeholder left the list (its shimmer would run on forever).
        assertTrue(runUntil(30) { activity.findViewById<ViewGroup>(R.id.compose_recycler_view).childCount == 0 })
    }

    @Test // On the phone's screen a finger's drag up the list scrolls the header away under the toolbar; the list then
    // takes the screen below the toolbar, and the Filter button shows whole above the bottom bar
    fun listHeaderScrollsAwayUnderTheToolbar() = catalog().run {
        tap("Chicken")
        see("Whole chicken")
        val list = activity.findViewById<View>(R.id.products_list)
        val shown = Rect()
        val filters = activity.findViewById<View>(ResourceIds.filters_button)
        // The list ends above the Filter button, so no card's control lies under it, the header open or closed.
        val clearOfFilters = { list.getGlobalVisibleRect(shown) && shown.bottom <= Rect().also { filters.getGlobalVisibleRect(it) }.top }
        assertTrue(clearOfFilters())
        dragUp(list, 180f)
        val toolbar = Rect().also { activity.findViewById<View>(R.id.toolbar).getGlobalVisibleRect(it) }
        assertTrue(runUntil(10) { list.getGlobalVisibleRect(shown) && shown.top == toolbar.bottom })
        assertTrue(clearOfFilters())
        assertTrue(filters.getGlobalVisibleRect(shown) && shown.height() == filters.height)
        // Back from the filter screen, or its Apply, with the header collapsed: the header shows open again, and the
        // Filter button's face lies above the bottom bar, where a finger's touch opens the filter screen again
        val bar = Rect().also { (activity as RootActivity).bottomNavigationView()!!.getGlobalVisibleRect(it) }
        val button = { activity.findViewById<View>(ResourceIds.filters_button) }
        for (leave in listOf({ activity.onBackPressed() }, { click("Apply:") })) {
            touch(button())
            see("Sold by")
            leave()
            assertTrue(runUntil(30) { button()?.getGlobalVisibleRect(shown) == true && shown.top + button().height - button().paddingBottom <= bar.top })
            touch(button())
            see("Sold by")
            activity.onBackPressed()
            see("Whole chicken")
            dragUp(activity.findViewById(R.id.products_list), 180f)
        }
    }

    @Test // On the phone's screen the list, sorted cheap-first, shows the cheaper chicken first
    fun filterScreenOpensWithItsYesNoRowAndSortOrdersTheList() = catalog().run {
        tap("Chicken")
        see("Whole chicken")
        assertTrue(texts().indexOf("Chicken breast") < texts().indexOf("Whole chicken"))
        // The list's filters button shows its word and takes a tap where it shows.
        val filters = activity.findViewById<View>(ResourceIds.filters_button)
        see("Filter")
        touch(filters)
        see("In stock")
        // The yes/no row takes taps: on, then off again.
        for (state in listOf(ToggleableState.On, ToggleableState.Off)) {
            tapRow("In stock")
            assertTrue(runUntil(10) { testsupport.nodes().any { it.config.getOrNull(SemanticsProperties.ToggleableState) == state } })
        }
        see("Sold by")
        tap("Сортировка")
        tap("Сначала недорогие")
        click("Apply:")
        assertTrue("order ${texts()}", runUntil(30) { texts().run { indexOf("Whole chicken") in 0 until indexOf("Chicken breast") } })
        see("Новинка") // the breast's label, in its card that showed the whole chicken before
    }

    /** Opens the filter screen of the chicken list, from the catalog tab. */
    private fun chickenFilters() = catalog().apply {
        tap("Chicken")
        see("Chicken breast")
        touch(activity.findViewById(ResourceIds.filters_button))
        see("Sold by")
    }

    /** Waits until the apply button counts [n] products, then taps it and waits for the list. */
    private fun Program.applyCounting(n: Int, plural: Int) {
        see(app.getString(R.string.applyButtonCount, "$n", app.getString(plural)))
        click("Apply:")
        assertTrue(runUntil(30) { activity.findViewById<View>(ResourceIds.filters_button)?.isShown == true })
    }

    @Test // Sold by's Weight, ticked by a touch on its row, narrows the chickens to the one sold by weight
    fun weightChoiceNarrowsTheList() = chickenFilters().run {
        tap("Sold by")
        tap("Weight")
        applyCounting(1, R.string.productOne)
        see("Chicken breast")
    }

    @Test // The sort list, left by back with no choice, leaves the apply button to apply the filter
    fun sortListLeftByBackKeepsTheApplyButton() = chickenFilters().run {
        tap("Сортировка")
        see("Сначала недорогие")
        activity.onBackPressed()
        click("Apply:")
        see("Chicken breast")
    }

    @Test // The Price range's right thumb, dragged to the middle, leaves the chicken in that range (248 of 248-343.2)
    fun priceRangeNarrowsTheList() = chickenFilters().run {
        val bar = views(activity.window.decorView).filterIsInstance<RangeSeekBar>().first()
        val at = IntArray(2).also(bar::getLocationInWindow)
        val time = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to bar.width - 1f, MotionEvent.ACTION_MOVE to bar.width * 0.75f,
                MotionEvent.ACTION_MOVE to bar.width / 2f, MotionEvent.ACTION_UP to bar.width / 2f))
            bar.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + x, at[1] + bar.height / 2f, 0))
        applyCounting(1, R.string.productOne)
        assertTrue(texts().toString(), runUntil(30) { seen("Whole chicken") && !seen("Chicken breast") })
    }

    @Test // With a pickup basket, a card's "Add to basket" opens the quantity sheet with its button in view; it adds the product
    fun quantitySheetShowsItsButtonAndAdds() {
        pickupBasket()
        catalog().run {
            tap("Chicken")
            see("Chicken breast")
            // The card's button lies below the screen's edge: the user drags the list up to it.
            dragUp(activity.findViewById<View>(R.id.products_list), 180f)
            see("Add to basket")
            tapRow("Add to basket")
            val wheel = shown<WheelView>(R.id.wheel)
            assertTrue(runUntil(30) { wheel.data.isNotEmpty() && seen("Выбрать") })
            val button = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Выбрать" } }
            assertTrue("${button.boundsInWindow}", button.boundsInWindow.bottom <= app.resources.displayMetrics.heightPixels)
            tapRow("Выбрать")
            assertTrue(runUntil(30) { call("v4/basket/", null).getJSONObject("basket").getJSONArray("basketItems").length() == 1 })
        }
    }

    @Test // With the chicken breast in a pickup basket, its card's stepper words lie clear of its − and +, and its + takes a finger's touch
    fun cardStepperReadsClearOfItsButtons() {
        pickupBasket()
        call("v4/basket/add/", """{"productId":"1003","quantity":1}""")
        catalog().run {
            tap("Chicken")
            see("Chicken breast")
            dragUp(activity.findViewById<View>(R.id.products_list), 120f) // the stepper lies below the first screen
            val stepper = (shown<View>(R.id.increaseButton).parent as View)
            val rect = { id: Int -> Rect().also { stepper.findViewById<View>(id).getGlobalVisibleRect(it) } }
            assertTrue(listOf(R.id.tvFirst, R.id.tvSecond).none { t -> listOf(R.id.decreaseButton, R.id.increaseButton).any { Rect.intersects(rect(t), rect(it)) } })
            touch(stepper.findViewById(R.id.increaseButton))
            shown<WheelView>(R.id.wheel)
        }
    }

    @Test @Config(qualifiers = "h1600dp") // the product's photo, as wide as the screen, above its rows
    fun reviewReplyShowsUnderItsReview() = catalog().run {
        tap("Beef")
        tap("Beef steak")
        see("About")
        // The reviews block lies below the screen's first rows: the user scrolls down to it.
        fun list(v: View): RecyclerView? = v as? RecyclerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        val details = list((activity as RootActivity).getCurrentFragment()!!.requireView())!!
        assertTrue(texts().toString(), runUntil(30) { details.scrollBy(0, 200); shows("All reviews") })
        tap("All reviews")
        // The review's Reply opens the reply form under the review; the user writes the reply and sends it.
        see("Tender and juicy.")
        tap("Reply")
        assertTrue(runUntil(15) { activity is ReplyActivity })
        see("Tender and juicy.")
        activity.findViewById<EditText>(R.id.input).setText("Thanks, Anna!")
        touch(activity.findViewById(R.id.submitButton))
        assertTrue(runUntil(15) { activity !is ReplyActivity })
        // The reviews list reloads; the review opens its replies on a tap.
        tap("Tender and juicy.")
        see("Thanks, Anna!")
    }

    @Test
    fun searchHistoryEntryRunsItsSearch() {
        token = signIn("+79990000001")
        call("v4/catalog/save-search/", """{"query":"Minced"}""")
        catalog().apply {
            see("Beef")
            activity.findViewById<SearchView>(AppResources.ResourceIds.search_view)!!.touch()
            tap("Minced")
            see("Minced beef")
        }
    }

    @Test // The voice button, tapped with the search field closed; the recognizer's phrase opens the search and its results
    fun voiceSearchShowsItsResults() = catalog().run {
        hear("milk")
        see("Milk 3.2%, 1 l")
    }

    @Test // A one-letter search shows the matching category's name whole, the letter found in the markup's words too
    fun oneLetterSearchShowsTheCategoryNameWhole() = catalog().run {
        hear("o")
        see("Meat and poultry")
    }

    /** Taps the catalog's voice button with the search field closed; the recognizer answers with [phrase]. */
    private fun Program.hear(phrase: String) {
        see("Beef")
        touch(activity.findViewById(AppResources.ResourceIds.frame_two))
        val heard = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(phrase))
        shadowOf(activity).receiveResult(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), Activity.RESULT_OK, heard)
    }

    @Test
    fun promotionsRowOpensTheCategoryPromotions() = catalog().run {
        tap("All promotions")
        tap("Chicken days")
        see("Whole chicken")
    }

    @Test // Grid mode chosen in the settings is saved; the catalog tab then shows grid sections, and a section its subsections and products
    fun gridModeFromSettingsShowsSectionsAndTheirProducts() {
        pickupBasket() // a pickup shop is chosen already, so the grid's "how to receive" question does not cover the sections
        home().run {
            val tabs = DetailPanelBinding.bind((activity as RootActivity).bottomNavigationView()!!)
            tabs.tileFive.touch()
            // The profile's rows run below the first screen: the user scrolls down to Settings.
            runUntil(30) { activity.findViewById<RecyclerView>(R.id.recyclerView)?.scrollBy(0, 200); shows("Settings") }
            tap("Settings")
            tap("Catalog as a grid")
            assertTrue(runUntil(30) { call("v4/user/profile/", null).getJSONObject("profile").getBoolean("catalogGrid") })
            tabs.tileTwo.touch()
            see("Popular") // the grid's recommendations row: the list catalog has none
            tap("Chicken")
            // The section's header and banners fill the first screen: the user scrolls down to its products.
            fun list(v: View): RecyclerView? = if (v is RecyclerView && v.isShown && v.id == R.id.compose_recycler_view) v else
                (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
            runUntil(30) { list(activity.window.decorView)?.scrollBy(0, 200); shows("Whole chicken") }.let { assertTrue("${texts()}", it) }
            // In the grid: the toolbar's filter icon (the search field's trailing icon, which has no word) opens the filter sheet.
            val field = testsupport.nodes().first { SemanticsActions.SetText in it.config }
            var toolbar = field
            while (toolbar.parent != null) toolbar = toolbar.parent!!
            fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
            all(toolbar).filter { SemanticsActions.OnClick in it.config && SemanticsActions.SetText !in it.config }
                .maxBy { it.boundsInWindow.right }.config[SemanticsActions.OnClick].action!!.invoke()
            waitSeen("Found: 2 products", "Price") // the sheet's price filter, between its header and its button
        }
    }

    @Test // An unknown barcode says so and scanning goes on; a known one opens its product, a second one too
    fun scannedBarcodeOpensItsProductOrSaysNothingWasFound() = catalog().run {
        see("Beef")
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        fun scan(code: String) {
            if (activity !is ScanBarcodeActivity) touch(activity.findViewById(AppResources.ResourceIds.frame_one))
            assertTrue(runUntil(10) { activity is ScanBarcodeActivity })
            // The camera hands the decoded code to the callback the screen waits with.
            val scanner = activity.findViewById<DecoratedBarcodeView>(R.id.barcodeView).barcodeView
            val callback = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }.get(scanner) as BarcodeCallback
            callback.barcodeResult(BarcodeResult(Result(code, null, null, BarcodeFormat.EAN_13), null))
        }
        scan("4600000099999")
        see("nothing found for this barcode")
        scan("4600000020027")
        see("Kefir 1%, 0.9 l")
        activity.onBackPressed()
        see("Beef")
        scan("4600000010042")
        see("Whole chicken")
    }
}
