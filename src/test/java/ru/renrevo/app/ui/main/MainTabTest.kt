package ru.renrevo.app.ui.main

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.res.ResourceIds
import app.ui.binding.CardBinding
import app.ui.binding.ImageContainerBinding
import app.ui.binding.ImageTextBinding2
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.renrevo.app.ui.catalog.product.feed.ExpandedFeedFragment
import ru.renrevo.app.ui.promotions.details.PromotionDetailsFragment
import ru.renrevo.app.ui.root.QrCodeActivity
import ru.renrevo.app.ui.root.RootActivity
import ru.renrevo.app.widgets.UserCardView
import ru.renrevo.features.notifications.NotificationsFragment
import ru.renrevo.features.story.StoryActivity
import testsupport.BackendSession
import testsupport.Program

/**
 * The home tab as the user finds it once the program has started signed in: its header with the card and QR, the
 * bell, carousels, stories, promo previews and the server's promo dialog, each
 * run from RootActivity's first screen against stubs/backend.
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
        CardBinding.bind(card).leftIcon.performClick()
        assertTrue(p.runUntil(30) { p.activity is QrCodeActivity })
        assertTrue(p.runUntil(30) { ImageContainerBinding.bind(p.activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).image.drawable != null })
    }

    @Test
    fun bell() {
        val p = main()
        val bell = { p.activity.findViewById<Toolbar>(ResourceIds.list_toolbar)?.menu?.findItem(ResourceIds.notificationsItem)?.actionView }
        val badge = { bell()?.let { ImageTextBinding2.bind(it) } }
        val shown = p.runUntil(30) { bell()?.isShown == true && badge()!!.let { it.container.isShown && it.titleText.text.toString() == "2" } }
        assertTrue("${p.activity} ${screen(p)} ${bell()?.isShown} ${badge()?.container?.isShown} ${badge()?.titleText?.text}", shown)
        bell()!!.performClick()
        assertTrue(p.runUntil(30) { screen(p) is NotificationsFragment })
    }

    @Test
    fun carouselsSeeAll() {
        val p = main()
        holds(p) { p.shows("Meat and poultry") && p.shows("Beef steak") }
        p.click("ВСЕ")
        holds(p) { screen(p) is ExpandedFeedFragment && p.shows("Minced beef") }
    }

    @Test
    fun storyOpensAndIsRead() {
        val p = main()
        p.click("How to earn points")
        assertTrue(p.runUntil(30) { p.activity is StoryActivity })
        p.activity.onBackPressed()
        assertTrue(p.runUntil(30) { p.activity is RootActivity && call("v4/stories2/", null).getJSONArray("stories").getJSONObject(1).getBoolean("isRead") })
    }

    @Test
    fun previewOpensPromotionDetails() {
        val p = main()
        holds(p) { p.shows("-15% on beef") && p.shows("Bread of the week") }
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
}
