package testsupport

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** The shown root views of the top activity's windows (its own, its dialogs', sheets' and popups'), the newest last. */
@Suppress("UNCHECKED_CAST")
fun windows(): List<View> = Class.forName("android.view.WindowManagerGlobal").let { type ->
    val global = type.getMethod("getInstance").invoke(null)
    (type.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>)
        .filter { w -> w.isShown && Program.tops().any { w === it.window.decorView || owner(w.context) === it } }
}

/** The activity a dialog's or popup's window was made in (the activity's own window has an application's context). */
private fun owner(context: Context?): Activity? = context as? Activity ?: (context as? ContextWrapper)?.baseContext?.let(::owner)

/** Whether [view] shows and some of it is in view: not of no size, nor out of its parents' bounds (a pager's other pages). */
fun inView(view: View) = view.isShown && view.getGlobalVisibleRect(Rect())

/** The composables shown in every window, as semantics nodes. */
fun nodes(): List<SemanticsNode> = windows().flatMap(::roots).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }

/** The texts shown in every window, of views and composables. */
fun seenTexts(): List<String> = windows().flatMap(::shownTexts)

/** The texts [window] shows: of its composables, and of its text views that no other text view is drawn over (a quarter of one or more). */
fun shownTexts(window: View): List<String> {
    val all = views(window)
    val readable = readable(all).toSet()
    return all.flatMap { v ->
        when {
            v is TextView -> if (v in readable) listOf(v.text.toString()) else emptyList()
            v is RootForTest -> all(v.semanticsOwner.unmergedRootSemanticsNode).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
            else -> emptyList()
        }
    }
}

/** The text views of [views] (in drawing order) that a reader can read: no later text is drawn over a quarter of one or more. */
fun readable(views: List<View>): List<TextView> {
    val texts = views.filterIsInstance<TextView>().filter { it.text.isNotBlank() }.map { it to Rect().also(it::getGlobalVisibleRect) }
    return texts.filterIndexed { i, (_, a) ->
        texts.drop(i + 1).none { (_, b) -> Rect(a).let { r -> r.intersect(b) && 4L * r.width() * r.height() >= a.width().toLong() * a.height() } }
    }.map { it.first } + views.filterIsInstance<TextView>().filter { it.text.isBlank() }
}

fun seen(text: String) = seenTexts().any { text in it }

/** Taps the shown composable or view that holds [text] (exactly, or else in part) once it shows: a composable's nearest node up that takes taps (not a disabled one), a view by a finger's touch at its middle. */
fun Program.tap(text: String) {
    runUntil(30) { seen(text) }
    val texts = nodes().filter { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text in it.text } }
    var node = texts.lastOrNull { n -> n.config[SemanticsProperties.Text].any { it.text == text } } ?: texts.lastOrNull()
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) {
        val siblings = node.parent?.children.orEmpty()
        val next = siblings.getOrNull(siblings.indexOfFirst { it.id == node!!.id } + 1) // a row's switch follows its text
        node = next?.takeIf { SemanticsProperties.ToggleableState in it.config } ?: node!!.parent
    }
    if (node != null) return node.config.run { require(SemanticsProperties.Disabled !in this) { "\"$text\" is disabled" }; get(SemanticsActions.OnClick).action!!.invoke() }.let { }
    val shown = windows().flatMap { readable(views(it)) }.filter { text in it.text.toString() }
    requireNotNull(shown.lastOrNull { it.text.toString() == text } ?: shown.lastOrNull()) { "no shown text \"$text\" in ${seenTexts()}" }.touch()
}

/** Drags the shown composable [node] up by [dy] pixels, a step a frame, as a finger does. */
fun dragUp(node: SemanticsNode, dy: Float) {
    val root = windows().flatMap(::roots).last { r -> all(r.semanticsOwner.unmergedRootSemanticsNode).any { it.id == node.id } } as View
    drag(root, node.boundsInRoot.center.x, node.boundsInRoot.center.y, dy)
}

/** Drags the shown view [view] up by [dy] pixels from the middle of what shows of it, a step a frame, as a finger does. */
fun dragUp(view: View, dy: Float) {
    val shown = Rect().also { view.getGlobalVisibleRect(it) }
    drag(view.rootView, shown.exactCenterX(), shown.exactCenterY(), dy)
}

private fun drag(root: View, x: Float, y: Float, dy: Float) {
    val start = SystemClock.uptimeMillis()
    fun send(action: Int, step: Int) {
        root.dispatchTouchEvent(MotionEvent.obtain(start, start + 16L * step, action, x, y - dy * step / 10, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }
    send(MotionEvent.ACTION_DOWN, 0)
    (1..10).forEach { send(MotionEvent.ACTION_MOVE, it) }
    send(MotionEvent.ACTION_UP, 10)
}

/** Types [text] into the shown editable composable number [index]. */
fun Program.type(text: String, index: Int = 0) {
    runUntil(30) { nodes().count { SemanticsActions.SetText in it.config } > index }
    nodes().filter { SemanticsActions.SetText in it.config }[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
}

/** Runs the program until every text shows somewhere, and fails with what shows if one doesn't. */
fun Program.waitSeen(vararg text: String) = runUntil(30) { text.all(::seen) }.let { org.junit.Assert.assertTrue(seenTexts().toString(), it) }

/** [view] and the views inside it that show, in drawing order. */
fun views(view: View): List<View> = if (!inView(view)) emptyList() else
    listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

private fun roots(view: View): List<RootForTest> = views(view).filterIsInstance<RootForTest>()

private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
