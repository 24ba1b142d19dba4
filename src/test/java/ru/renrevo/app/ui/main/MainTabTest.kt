package ru.renrevo.app.ui.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.graphics.Rect
import androidx.appcompat.widget.Toolbar
import app.res.ResourceIds
import app.ui.binding.CardBinding
import app.ui.binding.ImageContainerBinding
import app.ui.binding.ImageTextBinding2
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.renrevo.app.ui.catalog.product.feed.ExpandedFeedFragment
import ru.renrevo.app.ui.root.QrCodeActivity
import ru.renrevo.app.ui.root.RootActivity
import ru.renrevo.app.widgets.UserCardView
import ru.renrevo.features.notifications.NotificationsFragment
import ru.renrevo.features.story.StoryActivity
import testsupport.BackendSession
import testsupport.Program

/**
 * The home tab as the user finds it once the program has started signed in: its header, carousels, stories,
 * bell and QR, each run from RootActivity's first screen against
 * stubs/backend. Sheets and dialogs show in windows of their own, so texts and taps here reach every window.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainTabTest : BackendSession() {
    private fun main(phone: String = "+79990000001"): Program {
        token = token ?: signIn(phone)
        val program = Program(backend).signedIn(token!!).launch()
        assertTrue(program.runUntil(30) { (program.activity as? RootActivity)?.getCurrentFragment() is MainFragment })
        return program
    }

    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> = Class.forName("android.view.WindowManagerGlobal").let { c ->
        c.getDeclaredField("mViews").apply { isAccessible = true }.get(c.getMethod("getInstance").invoke(null)) as List<View>
    }.filter { it.isShown }

    private fun texts(): List<String> = windows().flatMap { texts(it) }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is RootForTest -> nodes(view.semanticsOwner.unmergedRootSemanticsNode).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    private fun Program.sees(text: String, seconds: Long = 20) = runUntil(seconds) { texts().any { text in it } }

    /** Taps the text [text] in any window, a view or a composable, once it shows. */
    private fun Program.tap(text: String) {
        assertTrue("no \"$text\" in ${texts()}", sees(text))
        windows().forEach { if (tap(it, text)) return runUntil(1).let { } }
        throw AssertionError("\"$text\" takes no tap")
    }

    private fun tap(view: View, text: String): Boolean = when {
        !view.isShown -> false
        view is TextView && text in view.text.toString() -> {
            var v: View? = view
            while (v != null && !v.isClickable) v = v.parent as? View
            v?.performClick() ?: false
        }
        view is RootForTest -> nodes(view.semanticsOwner.unmergedRootSemanticsNode)
            .filter { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text in it.text } }
            .firstNotNullOfOrNull { n -> generateSequence(n) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) } }
            ?.action?.invoke() ?: false
        view is ViewGroup -> (0 until view.childCount).any { tap(view.getChildAt(it), text) }
        else -> false
    }

    private fun screen(p: Program) = (p.activity as? RootActivity)?.getCurrentFragment()

    @Test
    fun carousels() {
        val p = main()
        assertTrue(texts().toString(), p.sees("Meat and poultry") && p.sees("Dairy and bakery"))
        p.tap("ВСЕ")
        assertTrue(p.runUntil(15) { screen(p) is ExpandedFeedFragment })
        assertTrue(texts().toString(), p.sees("Minced beef"))
    }

    @Test
    fun headerAndQr() {
        val p = main()
        val card = p.activity.findViewById<UserCardView>(ResourceIds.list_user_card)
        assertTrue(p.runUntil(20) { card.code.isNotEmpty() && CardBinding.bind(card).rightIcon.drawable != null })
        val parts = listOf(ResourceIds.list_toolbar, ResourceIds.list_header_compose, ResourceIds.list_user_card, ResourceIds.list_scroll_view)
            .map { id -> p.activity.findViewById<View>(id).let { v -> IntArray(2).also(v::getLocationOnScreen).let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } } }
        assertTrue(parts.toString(), parts.all { it.height() > 0 } && parts.zipWithNext().all { (a, b) -> a.bottom <= b.top })
        CardBinding.bind(card).leftIcon.performClick()
        assertTrue(p.runUntil(15) { p.activity is QrCodeActivity })
        assertTrue(p.runUntil(5) { ImageContainerBinding.bind(p.activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).image.drawable != null })
    }

    @Test
    fun bell() {
        val p = main()
        val bell = p.activity.findViewById<Toolbar>(ResourceIds.list_toolbar).menu.findItem(ResourceIds.notificationsItem).actionView!!
        assertTrue(p.runUntil(20) { bell.isShown && ImageTextBinding2.bind(bell).let { it.container.isShown && it.titleText.text.toString() == "2" } })
        bell.performClick()
        assertTrue(p.runUntil(15) { screen(p) is NotificationsFragment })
    }

    @Test
    fun stories() {
        token = signIn("+79990000001")
        val p = main()
        val root = p.activity
        p.tap("New season")
        assertTrue(p.runUntil(15) { p.activity is StoryActivity })
        val story = p.activity
        story.onBackPressed()
        // Android hands the viewer's result back to the row that opened it.
        shadowOf(root).receiveResult(story.intent, shadowOf(story).resultCode, shadowOf(story).resultIntent)
        assertTrue(p.runUntil(15) { call("v4/stories2/", null).getJSONArray("stories").getJSONObject(0).getBoolean("isRead") })
    }
}
