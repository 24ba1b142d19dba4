package ru.renrevo.app.ui.main

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DelegateAdapter
import app.res.ResourceIds
import app.ui.binding.CardBinding
import app.ui.binding.DetailPanelBinding
import app.ui.binding.ImageContainerBinding
import app.ui.binding.NotificationsActionBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import ru.renrevo.app.ui.catalog.product.feed.ExpandedFeedFragment
import ru.renrevo.app.ui.main.adapter.MainProductListCarouselsViewItem
import ru.renrevo.app.ui.more.scanner.ScanBadgeActivity
import ru.renrevo.app.ui.profile.overview.ProfileOverviewFragment
import ru.renrevo.app.ui.promotions.details.PromotionDetailsFragment
import ru.renrevo.app.ui.root.QrCodeActivity
import ru.renrevo.app.ui.root.RootActivity
import ru.renrevo.app.ui.shop.ShopsFragment
import ru.renrevo.app.widgets.UserCardView
import ru.renrevo.features.notifications.NotificationsFragment
import ru.renrevo.features.story.StoryActivity
import testsupport.BackendSession
import testsupport.Program
import testsupport.nodes
import testsupport.shownTexts
import testsupport.tap
import testsupport.windows
import testsupport.touch

/**
 * The home tab as the user finds it once the program has started signed in: its header with the card and QR, the
 * bell, carousels, stories (also by link), promo previews, the server's promo dialog and the rating sheets of
 * received orders, each run from RootActivity's first screen against stubs/backend.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainTabTest : BackendSession() {
    private fun main(): Program {
        token = token ?: signIn("+79990000001")
        val program = Program(backend).signedIn(token!!).launch()
        assertTrue(program.runUntil(30) { screen(program) is MainFragment })
        return program
    }

    private fun screen(p: Program) = (p.activity as? RootActivity)?.getCurrentFragment()

    /** Runs the program until [done] holds, else fails with what it shows. */
    private fun holds(p: Program, done: () -> Boolean) {
        if (!p.runUntil(30, done)) fail("${p.activity} ${screen(p)} ${p.texts()}")
    }

    @Test
    fun headerAndQr() {
        val p = main()
        val card = p.activity.findViewById<UserCardView>(ResourceIds.list_user_card)
        assertTrue(p.runUntil(30) { card.code.isNotEmpty() && CardBinding.bind(card).rightIcon.drawable != null })
        val parts = listOf(ResourceIds.list_toolbar, ResourceIds.list_header_compose, ResourceIds.list_user_card, ResourceIds.list_scroll_view)
            .map { id -> p.activity.findViewById<View>(id).let { v -> IntArray(2).also(v::getLocationOnScreen).let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } } }
        assertTrue(parts.toString(), parts.all { it.height() > 0 } && parts.zipWithNext().all { (a, b) -> a.bottom <= b.top })
        CardBinding.bind(card).touchRow.touch() // a touch on the card turns it to its balance
        assertTrue(p.texts().toString(), p.runUntil(10) { p.shows("1 250") && p.shows("Transfer") })
        CardBinding.bind(card).leftIcon.touch()
        assertTrue(p.runUntil(30) { p.activity is QrCodeActivity })
        assertTrue(p.runUntil(30) { ImageContainerBinding.bind(p.activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).image.drawable != null })
    }

    @Test
    fun bell() {
        val p = main()
        val bell = { p.activity.findViewById<Toolbar>(ResourceIds.list_toolbar)?.menu?.findItem(ResourceIds.notificationsItem)?.actionView }
        val badge = { bell()?.let { NotificationsActionBinding.bind(it) } }
        val shown = p.runUntil(30) { bell()?.isShown == true && badge()!!.let { it.container.isShown && it.titleText.text.toString() == "2" } }
        assertTrue("${p.activity} ${screen(p)} ${bell()?.isShown} ${badge()?.container?.isShown} ${badge()?.titleText?.text}", shown)
        bell()!!.touch()
        holds(p) { screen(p) is NotificationsFragment && "Notifications" in p.texts() } // the inbox's heading
    }

    /** The toolbar's overflow lists only rows that lead somewhere: Profile, which opens the profile. */
    @Test
    fun overflowOpensTheProfile() {
        val p = main()
        testsupport.views(p.activity.findViewById(ResourceIds.list_toolbar)).first { it.javaClass.simpleName == "OverflowMenuButton" }.touch()
        holds(p) { "Profile" in shownTexts(windows().last()) }
        assertEquals(listOf("Profile"), shownTexts(windows().last()))
        p.click("Profile")
        holds(p) { screen(p) is ProfileOverviewFragment }
    }

    /**
     * A carousel card shows its picture and its basket control; with a pickup basket, a touch on the control and
     * "Выбрать" on the quantity sheet add the product, and the card then shows its quantity. The carousel's "ВСЕ" opens its feed.
     */
    @Test @Config(qualifiers = "h1600dp") // the carousels lie below the first screen
    fun carouselsSeeAll() {
        pickupBasket()
        val p = main()
        val rows = { p.activity.findViewById<RecyclerView>(ResourceIds.list_recycler_view).let { rv -> (rv.adapter as DelegateAdapter).getItems().map { (it as MainProductListCarouselsViewItem).state.value.javaClass.simpleName } + (0 until rv.childCount).map { i -> rv.getChildAt(i).run { "$top+$height" } } } }
        if (!p.runUntil(30) { p.shows("Meat and poultry") && p.shows("Beef steak") && p.shows("Dairy and bakery") }) fail("${rows()} ${p.texts()}")
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        fun texts(n: SemanticsNode) = all(n).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        val picture = { nodes().firstOrNull { "Beef steak" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() } }
        holds(p) { picture()?.let { it.size.width > 0 && it.size.height > 0 && "Add to basket" in texts(it.parent!!) && "899,00 ₽/kg" in texts(it.parent!!) } == true }
        all(picture()!!.parent!!).last { n -> SemanticsActions.OnClick in n.config && "Add to basket" in texts(n) }.config[SemanticsActions.OnClick].action!!.invoke()
        p.tap("Выбрать")
        val added = { call("v4/basket/", null).getJSONObject("basket").getJSONArray("basketItems").optJSONObject(0) } // its quantityExt in 100 g steps
        holds(p) { added()?.let { a -> picture()?.let { "${a.getInt("quantityExt") * 100} g" in texts(it.parent!!) } } == true }
        p.click("ВСЕ")
        holds(p) { screen(p) is ExpandedFeedFragment && p.shows("Minced beef") }
        // The catalog tab's new products: a finger's tap on their "Show all", where it shows, opens the whole feed.
        DetailPanelBinding.bind((p.activity as RootActivity).bottomNavigationView()!!).tileTwo.touch()
        fun label(v: View): View? = if (v is TextView && v.text.toString() == "Show all" && v.getGlobalVisibleRect(Rect())) v else
            (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { label(g.getChildAt(it)) } }
        holds(p) { label(p.activity.window.decorView) != null }
        p.touch(label(p.activity.window.decorView)!!)
        holds(p) { screen(p) is ExpandedFeedFragment && p.shows("Chicken breast") }
    }

    /**
     * A story opened shows its snaps, which run one after another to its end, then through the stories after it, and the
     * viewer closes by itself (no story errs and waits for a tap) and marks it read.
     */
    @Test
    fun storyOpensAndIsRead() {
        val p = main()
        p.click("How to earn points")
        assertTrue(p.texts().toString(), p.runUntil(30) { p.activity is RootActivity && call("v4/stories2/", null).getJSONArray("stories").getJSONObject(1).getBoolean("isRead") })
        p.activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://story/1"))) // the story's link: two snaps, then the next story
        assertTrue(p.texts().toString(), p.runUntil(30) { p.activity is RootActivity && call("v4/stories2/", null).getJSONArray("stories").getJSONObject(0).getBoolean("isRead") })
    }

    /** A story viewer the system re-creates (as on a turn of the phone) still moves on: its story plays to the end and it closes. */
    @Test
    fun recreatedStoryViewerStillEndsItsStory() {
        val p = main()
        ShadowChoreographer.setPaused(true) // frames follow the clock, so the viewer is still open when it is re-created
        p.click("How to earn points")
        assertTrue(p.runUntil(10) { p.activity is StoryActivity })
        ShadowChoreographer.setPaused(false)
        p.activity.recreate()
        assertTrue(p.texts().toString(), p.runUntil(10) { p.activity is RootActivity })
    }

    /** The activity's window as it draws. */
    private fun drawn(p: Program) = p.activity.window.decorView.let { v -> Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) } }

    @Test @Config(qualifiers = "h1600dp") // the promotions row lies below the first screen
    fun previewOpensPromotionDetails() {
        val p = main()
        holds(p) { p.shows("-15% on beef") && p.shows("Bread of the week") }
        // The common preview shows its banner under its title: its card's middle is drawn unlike the page beside the card.
        val card = nodes().last { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Bread of the week" } }.parent!!.boundsInWindow
        holds(p) { drawn(p).let { it.getPixel(card.center.x.toInt(), card.center.y.toInt()) != it.getPixel(card.left.toInt() / 2, card.center.y.toInt()) } }
        p.click("Bread of the week")
        holds(p) { screen(p) is PromotionDetailsFragment && p.shows("Rye bread at a lower price.") }
    }

    @Test
    fun alertForRegionIsShownAndRead() {
        token = signIn("+79990001903")
        call("v4/user/profile/edit/", """{"firstName":"Ann","regionId":2}""")
        val p = main()
        holds(p) { p.shows("Double points weekend") }
        p.click("Great")
        assertTrue(p.runUntil(30) { call("v4/orders/active/", null).isNull("alertTemplates") })
    }

    /** The app sends its version (2.18.0): the update banner stays away while the latest is older by its numbers (2.9.0) and shows once a newer one is out. */
    @Test
    fun updateBannerOnlyForANewerVersion() {
        backend.releaseVersion("2.9.0")
        val latest = main()
        holds(latest) { latest.shows("beam") }
        assertFalse(latest.runUntil(3) { latest.shows("Update") })
        backend.releaseVersion("2.19.0")
        val older = main()
        holds(older) { older.shows("Update") }
    }

    /** Taps the last icon-only tappable (no text, not a check box) of the composable that shows [text]: its add or save icon. */
    private fun tapIconBeside(p: Program, text: String) {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        fun shows(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        holds(p) { nodes().any(::shows) }
        all(generateSequence(nodes().last(::shows)) { it.parent }.last())
            .last { n -> SemanticsActions.OnClick in n.config && SemanticsProperties.ToggleableState !in n.config && all(n).none { SemanticsProperties.Text in it.config } }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * A hot key of the header opens its screen ("shops" the shops); "badge", switched on in the keys' settings (the
     * header's add button) and saved, leads the saved order on the backend and opens the badge scanner.
     */
    @Test
    fun hotKeysOpenTheirScreens() {
        val p = main()
        p.tap("shops")
        holds(p) { screen(p) is ShopsFragment }
        DetailPanelBinding.bind((p.activity as RootActivity).bottomNavigationView()!!).tileThree.touch()
        holds(p) { screen(p) is MainFragment }
        tapIconBeside(p, "shops")
        p.tap("badge")
        tapIconBeside(p, "Настройка")
        holds(p) { screen(p) is MainFragment && p.shows("badge") }
        val keys = call("v4/hotkeys/", null).getJSONArray("hotkeys").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        assertTrue(keys.toString(), keys.filter { it.getBoolean("isActive") }.sortedBy { it.getInt("userSort") }.map { it.getInt("id") } == listOf(5, 1, 2, 3, 4))
        p.tap("badge")
        holds(p) { p.activity is ScanBadgeActivity }
    }

    /** An order placed at shop 101, paid, made ready by the shop and received by the user; returns its id. */
    private fun receivedOrder(): String {
        call("v4/basket/add/", """{"productId":"1001","quantity":1}""")
        val setup = call("v4/basket-pre-setup/", """{"isDelivery":false,"shopId":101}""").getJSONObject("data").getJSONObject("basketSetup")
        call("v4/basket/setup/", """{"isDelivery":false,"shopId":101,"slotNum":${setup.getInt("slotNum")},"orderDate":"${setup.getString("orderDate")}"}""")
        val id = call("v4/order/make/", "{}").toString().let { Regex("\"id\":\"?(\\d+)").find(it)!!.groupValues[1] }
        backend.markPaid(id)
        backend.markReady(id)
        call("v4/order/check-in/", """{"orderId":"$id"}""")
        return id
    }

    /** Taps the last star of the rating bar that stands 16dp above the sheet's text [below] (the stars are 40dp high), as a finger does. */
    private fun tapLastStarAbove(p: Program, below: String) {
        holds(p) { nodes().any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == below } } }
        val node = nodes().last { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == below } }
        fun roots(v: View): List<View> = if (v is RootForTest) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        val root = windows().flatMap(::roots).last { r -> generateSequence(listOf((r as RootForTest).semanticsOwner.unmergedRootSemanticsNode)) { l -> l.flatMap { it.children }.ifEmpty { null } }.flatten().any { it.id == node.id } }
        val dp = root.resources.displayMetrics.density
        val x = root.width - 60 * dp
        val y = node.boundsInRoot.top - 36 * dp
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            val time = SystemClock.uptimeMillis()
            root.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /**
     * A user with two received orders gets the rate-app sheet; its "Rate app" records the vote on the backend, and
     * the rating sheet of an order to rate follows: five stars and a reason chosen there are what the backend holds for it.
     */
    @Test
    fun finishedOrdersAskForRatings() {
        token = signIn("+79990001912")
        call("v4/user/profile/edit/", """{"firstName":"Ann","regionId":1}""")
        val orders = listOf(receivedOrder(), receivedOrder())
        val p = main()
        holds(p) { p.shows("Rate app") }
        p.tap("Rate app")
        assertTrue(p.runUntil(30) { !call("v4/flag/", null).getBoolean("showVoteApp") })
        tapLastStarAbove(p, "Rate order")
        p.tap("Fresh goods")
        p.tap("Send rating")
        holds(p) { p.shows("Thank you for your rating") }
        val rated = orders.filter { call("v4/orders/detail/?orderId=$it", null).getJSONObject("order").optInt("currentRate") == 5 }
        assertTrue(rated.toString(), rated.size == 1 && call("v4/order/rate/options/?orderId=${rated[0]}", null).getJSONObject("options").getJSONArray("likeOptions").getJSONObject(0).getBoolean("isChecked"))
    }

    /** The back key on the rate-app sheet closes it as "later", and the rating sheet of an order to rate follows. */
    @Test
    fun backOnRateAppSheetOffersTheOrderRating() {
        token = signIn("+79990001912")
        call("v4/user/profile/edit/", """{"firstName":"Ann","regionId":1}""")
        repeat(2) { receivedOrder() }
        val p = main()
        holds(p) { p.shows("Rate app") }
        val sheet = ShadowDialog.getLatestDialog()
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { sheet.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        holds(p) { p.shows("Rate order") }
    }

    /**
     * The main tab asks for the region when the profile it reloads on coming back to the tab has none (a user without
     * one is sent to registration at the start, so the prompt comes when the region is withdrawn during the session);
     * the region tapped, not the first, is saved on the backend.
     */
    @Test
    fun regionPromptSavesTheTappedRegion() {
        val p = main()
        val tabs = DetailPanelBinding.bind((p.activity as RootActivity).bottomNavigationView()!!)
        tabs.tileTwo.touch()
        assertTrue(p.runUntil(30) { screen(p) !is MainFragment })
        backend.dropRegion("+79990000001")
        tabs.tileThree.touch() // the main tab
        holds(p) { screen(p) is MainFragment && p.shows("South Region") }
        p.click("South Region")
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last().getButton(DialogInterface.BUTTON_POSITIVE).touch()
        assertTrue(p.runUntil(30) { call("v4/user/profile/", null).getJSONObject("profile").optJSONObject("region")?.optInt("id") == 2 })
    }
}
