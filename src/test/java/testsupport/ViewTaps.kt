package testsupport

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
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

/** Taps the menu item [id] of the shown toolbar that holds it, once it is visible: its icon, or its row in the overflow menu. */
fun Program.menu(id: Int) {
    val toolbar = { windows().reversed().flatMap(::shownViews).filterIsInstance<Toolbar>().firstOrNull { it.menu.findItem(id)?.isVisible == true } }
    runUntil(30) { toolbar() != null }
    val bar = requireNotNull(toolbar()) { "no toolbar with ${app.resources.getResourceEntryName(id)}" }
    val icon = shownViews(bar).firstOrNull { it.id == id }
    if (icon != null) return icon.touch()
    requireNotNull(shownViews(bar).firstOrNull { it.javaClass.simpleName == "OverflowMenuButton" }) { "no overflow button" }.touch()
    click(bar.menu.findItem(id).title.toString())
}

/** Taps this view where it takes taps, by a finger's touch: itself, or the first view inside it with a click listener (a widget's touch area). */
fun View.tapArea() = requireNotNull(shownViews(this).firstOrNull { it.hasOnClickListeners() }) { "nothing in $this takes taps" }.touch()

private fun shownViews(view: View): List<View> = if (!inView(view)) emptyList() else
    listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shownViews(g.getChildAt(it)) } } ?: emptyList())

/** A finger's tap at the middle of [view], where it shows; it must show with a size to take it. */
fun Program.touch(view: View) = view.touch()

/**
 * A finger's tap at the middle of what shows of this view, dispatched to the window it lands in: it reaches whatever
 * a finger there would, the view itself or one drawn over it, or a window over its window: a popup where it lies, a
 * dialog or sheet (modal) wherever the touch lands. The view must show with a size to take it.
 */
fun View.touch() {
    val shown = Rect()
    assertTrue("$this: ${width}x$height", isShown && width > 0 && height > 0 && getGlobalVisibleRect(shown))
    val from = IntArray(2).also(rootView::getLocationOnScreen)
    touchAt(rootView, shown.exactCenterX() + from[0], shown.exactCenterY() + from[1])
}

/** A finger's tap at [x], [y] on the screen, over [window]: dispatched to the window it lands in, as [touch] is. */
fun touchAt(window: View, x: Float, y: Float) {
    val all = windows()
    val target = all.drop(all.indexOf(window) + 1).lastOrNull { w -> takes(w, x, y) } ?: window
    val to = IntArray(2).also(target::getLocationOnScreen)
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
        target.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x - to[0], y - to[1], 0))
    shadowOf(Looper.getMainLooper()).idle() // the view runs its click after the finger lifts
}

/** Whether window [w] takes a touch at [x], [y] on the screen: one that lands on it, or any, if it is modal (focusable and touch-modal, as a dialog). */
private fun takes(w: View, x: Float, y: Float): Boolean {
    val flags = (w.layoutParams as? WindowManager.LayoutParams)?.flags ?: 0
    if (flags and FLAG_NOT_TOUCHABLE != 0) return false
    if (flags and (FLAG_NOT_TOUCH_MODAL or FLAG_NOT_FOCUSABLE) == 0) return true
    val at = IntArray(2).also(w::getLocationOnScreen)
    return x >= at[0] && y >= at[1] && x < at[0] + w.width && y < at[1] + w.height
}
