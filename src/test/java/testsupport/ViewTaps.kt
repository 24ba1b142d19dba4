package testsupport

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** The shown view [id] of the newest window that shows one, once it shows. */
@Suppress("UNCHECKED_CAST")
fun <T : View> Program.shown(id: Int): T {
    val find = { windows().reversed().firstNotNullOfOrNull { w -> shownViews(w).firstOrNull { it.id == id } } }
    runUntil(30) { find() != null }
    return requireNotNull(find()) { "no shown view ${app.resources.getResourceEntryName(id)} in ${seenTexts()}" } as T
}

/** Runs the menu item [id] of the shown toolbar that holds it, as a tap on it does, once it is visible. */
fun Program.menu(id: Int) {
    val toolbar = { windows().reversed().flatMap(::shownViews).filterIsInstance<Toolbar>().firstOrNull { it.menu.findItem(id)?.isVisible == true } }
    runUntil(30) { toolbar() != null }
    requireNotNull(toolbar()) { "no toolbar with ${app.resources.getResourceEntryName(id)}" }.menu.performIdentifierAction(id, 0)
}

/** Taps this view where it takes taps: itself, or the first view inside it with a click listener (a widget's touch area). */
fun View.tapArea() = requireNotNull(shownViews(this).firstOrNull { it.hasOnClickListeners() }) { "nothing in $this takes taps" }.performClick()

private fun shownViews(view: View): List<View> = if (!inView(view)) emptyList() else
    listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shownViews(g.getChildAt(it)) } } ?: emptyList())

/** A finger's tap at the middle of [view], where it shows; it must show with a size to take it. */
fun Program.touch(view: View) {
    assertTrue("${view.width}x${view.height}", view.isShown && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(Rect()))
    val at = IntArray(2).also(view::getLocationInWindow)
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
    shadowOf(Looper.getMainLooper()).idle() // the view runs its click after the finger lifts
}
