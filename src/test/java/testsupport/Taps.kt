package testsupport

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/** The windows the program shows: the activity's, then each open dialog's (bottom sheets), the last opened last. */
fun Program.windows(): List<View> {
    fun dialogs(fm: FragmentManager): List<View> = fm.fragments.flatMap { f ->
        listOfNotNull((f as? DialogFragment)?.dialog?.takeIf { it.isShowing }?.window?.decorView) + dialogs(f.childFragmentManager)
    }
    return listOf(activity.window.decorView) + dialogs((activity as FragmentActivity).supportFragmentManager)
}

/** The texts of every shown window, views and composables alike. */
fun Program.allTexts(): List<String> = windows().flatMap { texts(it) }

fun Program.showsAnywhere(text: String) = allTexts().any { text in it }

private fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is RootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

private fun texts(node: SemanticsNode): List<String> =
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

