/*
 * Runs the whole program under Robolectric from the main screen, through the profile tab, to the
 * phone change activity, and reaches Compose elements through their semantics trees. nodes walks
 * the window's view hierarchy and flattens the unmerged semantics tree at each Compose root. tap
 * and type act on those nodes through their OnClick and SetText actions, after first waiting until
 * the target appears. Codes are read as the last code the backend sent to a phone. Each wait
 * compares against the code seen before, so a stale sign-in code is never typed.
 */
package ru.renrevo.app.ui.profile

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.ui.binding.DetailPanelBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.renrevo.app.ui.main.MainFragment
import ru.renrevo.app.ui.profile.phone.ChangePhoneActivity
import ru.renrevo.app.ui.root.RootActivity
import testsupport.BackendSession
import testsupport.Program
import testsupport.touch

/**
 * The phone changed from the personal data screen: a code to the current phone, the new phone typed in its
 * field, its code, and the backend's profile then holds the new phone; the screens show each phone as +7 (999) 000-00-00.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChangePhoneScreensTest : BackendSession() {
    private val program = Program(backend)

    /**
     * Views that are neither a Compose root nor a group add no nodes.
     */
    private fun nodes(view: View = program.activity.window.decorView): List<SemanticsNode> = when (view) {
        is RootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order listing: the node itself comes first, then each child's subtree in turn.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)

    /** Taps the composable showing [text], or the one around it that takes the tap. */
    private fun tap(text: String) {
        // If the text never shows, the assertion fails and its message lists the texts on screen.
        assertTrue(program.texts().toString(), program.runUntil(15) { program.shows(text) })
        // Climbs through parents to the first node with a click action, and gives null once past
        // the root.
        fun tappable(node: SemanticsNode?): SemanticsNode? = if (node == null || SemanticsActions.OnClick in node.config) node else tappable(node.parent)
        // Matching is by substring, so "999" hits the phone row. The first matching node that has
        // a clickable ancestor gets clicked, and firstNotNullOf throws if none has one.
        nodes().filter { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text in it.text } }
            .firstNotNullOf(::tappable).config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Types [value] into the screen's text field. */
    private fun type(value: String) {
        assertTrue(program.texts().toString(), program.runUntil(15) { nodes().any { SemanticsActions.SetText in it.config } })
        // SetText replaces the first editable field's whole content with value.
        nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
    }

    @Test
    fun changesThePhoneByACodeToEachPhone() {
        val old = "+79990000001"
        program.signedIn(signIn(old)).launch()
        assertTrue(program.runUntil(30) { (program.activity as? RootActivity)?.getCurrentFragment() is MainFragment })
        DetailPanelBinding.bind((program.activity as RootActivity).bottomNavigationView()!!).tileFive.touch()
        program.click("User Test")
        tap("Edit")
        tap("999")
        assertTrue(program.runUntil(15) { program.activity is ChangePhoneActivity })
        // The last code so far, from signing in, lets the next wait tell a newly sent code apart
        // from it.
        val signInCode = backend.lastCode(old)
        tap("Change number")
        assertTrue(program.texts().toString(), program.runUntil(15) { backend.lastCode(old) != signInCode && program.shows("Code sent to +7 (999) 000-00-01") })
        type(backend.lastCode(old)!!)
        assertTrue(program.texts().toString(), program.runUntil(15) { program.shows("Send code") })
        // The new number is typed without its +7, and the screens show it formatted.
        type("9990000055")
        tap("Send code")
        assertTrue(program.texts().toString(), program.runUntil(15) { backend.lastCode("+79990000055") != null })
        type(backend.lastCode("+79990000055")!!)
        assertTrue(program.texts().toString(), program.runUntil(15) { program.shows("Phone changed +7 (999) 000-00-55") })

        // Signing in with the new phone succeeds, and the profile read under that token still
        // holds the user's first name.
        token = signIn("+79990000055")
        assertEquals("Test", call("v4/user/profile/", null).getJSONObject("profile").getString("firstName"))
    }
}
