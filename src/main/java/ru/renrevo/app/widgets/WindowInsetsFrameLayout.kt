package ru.renrevo.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout

/**
 * Container of screens: hands the window insets to every child, not only to the first one that
 * consumes them, and asks for them again when a child (a new screen) is added.
 */
class WindowInsetsFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        setOnHierarchyChangeListener(object : OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) = requestApplyInsets()
            override fun onChildViewRemoved(parent: View, child: View) = Unit
        })
    }

    override fun dispatchApplyWindowInsets(insets: WindowInsets): WindowInsets {
        for (i in 0 until childCount) {
            getChildAt(i).dispatchApplyWindowInsets(WindowInsets(insets))
        }
        return insets
    }
}
