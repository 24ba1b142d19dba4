package ru.renrevo.app.ui.promotions

import app.ui.binding.DetailPanelBinding
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.renrevo.app.ui.catalog.CatalogRootFragment
import ru.renrevo.app.ui.catalog.product.subsectionswithproducts.adapter.StaggeredSubSectionsAdapter
import ru.renrevo.app.ui.main.MainFragment
import ru.renrevo.app.ui.more.scanner.BadgeViewModel
import ru.renrevo.app.ui.more.scanner.ScanBadgeActivity
import ru.renrevo.app.ui.promotions.details.PromotionWebViewFragment
import ru.renrevo.app.ui.root.RootActivity
import testsupport.BackendSession
import testsupport.Program
import testsupport.nodes
import testsupport.seen
import testsupport.seenTexts
import testsupport.waitSeen
import testsupport.tap
import testsupport.type
import testsupport.views
import testsupport.touch

/**
 * The promotions tab's jobs from the program's start, signed in, against stubs/backend: offers by group on both tabs, search,
 * an offer's details, and the badge result.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PromotionsJobsTest : BackendSession() {
    private fun promotions(): Program {
        token = signIn("+79990000001")
        val program = Program(backend).signedIn(token!!).launch()
        assertTrue(program.runUntil(30) { (program.activity as? RootActivity)?.getCurrentFragment() is MainFragment })
        DetailPanelBinding.bind((program.activity as RootActivity).bottomNavigationView()!!).tileFour.touch()
        assertTrue(program.texts().toString(), program.runUntil(30) { program.shows("-15% on beef") && program.shows("Dairy") })
        return program
    }

    @Test @Config(qualifiers = "h1600dp") // A group shows its offers, on either tab
    fun offersByGroup() = promotions().run {
        tap("Dairy")
        assertTrue(seenTexts().toString(), runUntil(30) { seen("Double points on milk") && !seen("-15% on beef") })
        tap("Common promotions")
        waitSeen("Bread of the week", "Chicken days")
        tap("Bakery")
        assertTrue(seenTexts().toString(), runUntil(30) { seen("Bread of the week") && !seen("Chicken days") })
    }

    @Test @Config(qualifiers = "h1600dp") // An offer taken with its survey answered reaches the backend; its web description opens
    fun offerDetails() = promotions().run {
        tap("Double points on milk")
        tap("Weekly")
        tap("Activate")
        waitSeen("Thank you for the answer, the offer is active.")
        assertEquals("3", call("v4/user/offer/?offer=502", null).getJSONObject("offer").getString("status"))
        assertTrue(seenTexts().toString(), runUntil(15) { !seen("Activate") && !seen("Answer the survey first") }) // the screen reloads the offer, now active
        tap("About the offer")
        assertTrue(runUntil(30) { (activity as RootActivity).getCurrentFragment() is PromotionWebViewFragment })
    }

    @Test // A typed query shows the matching offers, across the list; "Explore all" of a query with none opens the offers, or the catalog
    fun search() = promotions().run {
        fun search(query: String) {
            val title = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Promotions" } }
            val row = title.parent!!.children
            row[row.indexOfFirst { it.id == title.id } + 1].config[SemanticsActions.OnClick].action!!() // the search icon beside the title
            type(query)
        }
        search("milk")
        assertTrue(seenTexts().toString(), runUntil(30) { seen("Double points on milk") && !seen("-15% on beef") })
        val list = views(activity.window.decorView).filterIsInstance<RecyclerView>().single { it.adapter is StaggeredSubSectionsAdapter }
        assertTrue((0 until list.childCount).all { list.getChildAt(it).width == list.width }) // the offers' rows span both columns of the grid
        type("zzz")
        waitSeen("Nothing found", "No promotions match your search")
        tap("Explore all")
        assertTrue(seenTexts().toString(), runUntil(30) { (activity as RootActivity).getCurrentFragment() is PromotionsFragment && !seen("Nothing found") })
        search("zzz")
        tap("Products (0)")
        waitSeen("No products match your search")
        tap("Explore all")
        assertTrue(seenTexts().toString(), runUntil(30) { (activity as RootActivity).getCurrentFragment() is CatalogRootFragment && seen("Beef") })
    }

    @Test // A badge the backend refuses: the result sheet shows the scanner's error; an accepted one shows the offers it opens
    fun refusedBadge() {
        token = signIn("+79990000001")
        Program(backend).signedIn(token!!).launch().run {
            assertTrue(runUntil(30) { (activity as? RootActivity)?.getCurrentFragment() is MainFragment })
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://badge")))
            assertTrue(runUntil(30) { activity is ScanBadgeActivity })
            // the code the scanner read, handed on as its callback does (the camera stays closed: no permission is granted)
            (activity as ScanBadgeActivity).let { ViewModelProvider(it, it.viewModelFactory)[BadgeViewModel::class.java] }.sendBadgeData(999L)
            assertTrue(seenTexts().toString(), runUntil(30) { activity is RootActivity && seen("The badge was not accepted") && seen("Scan another badge") })
            waitSeen("Scan the badge again or try another one.") // the sheet's description, not its title again
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://badge")))
            assertTrue(runUntil(30) { activity is ScanBadgeActivity })
            (activity as ScanBadgeActivity).let { ViewModelProvider(it, it.viewModelFactory)[BadgeViewModel::class.java] }.sendBadgeData(101L) // shop 101 has a badge
            waitSeen("The badge was accepted, offers are yours", "Choose beam goods", "Your offers (2)", "Discount") // the offer's chip shows its tag
        }
    }

    @Test // The common promotions' link opens the common tab, the offers link (the site's personal promotions) the personal tab
    fun promotionLinksOpenTheirOwnTab() {
        token = signIn("+79990000001")
        Program(backend).signedIn(token!!).launch().run {
            assertTrue(runUntil(30) { (activity as? RootActivity)?.getCurrentFragment() is MainFragment })
            RootActivity.openCommonPromotions(activity)
            assertTrue(seenTexts().toString(), runUntil(30) { seen("Bread of the week") && !seen("-15% on beef") })
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://offers")))
            assertTrue(seenTexts().toString(), runUntil(30) { seen("-15% on beef") && !seen("Bread of the week") })
        }
    }
}
