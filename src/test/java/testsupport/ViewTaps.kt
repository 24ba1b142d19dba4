package testsupport

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar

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
