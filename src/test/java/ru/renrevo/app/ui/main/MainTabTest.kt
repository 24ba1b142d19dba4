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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.renrevo.app.ui.root.QrCodeActivity
import ru.renrevo.app.ui.root.RootActivity
import ru.renrevo.app.widgets.UserCardView
import ru.renrevo.features.notifications.NotificationsFragment
import testsupport.BackendSession
import testsupport.Program

/**
 * The home tab as the user finds it once the program has started signed in: its header with the card and QR, and
 * the bell, each run from RootActivity's first screen against stubs/backend.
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
        val bell = p.activity.findViewById<Toolbar>(ResourceIds.list_toolbar).menu.findItem(ResourceIds.notificationsItem).actionView!!
        assertTrue(p.runUntil(30) { bell.isShown && ImageTextBinding2.bind(bell).let { it.container.isShown && it.titleText.text.toString() == "2" } })
        bell.performClick()
        assertTrue(p.runUntil(30) { screen(p) is NotificationsFragment })
    }
}
