/*
 * Puts a host string into a text view or hides it, keeping no state between calls.
 */
package ru.renrevo.app.ui.more.about

import androidx.appcompat.widget.AppCompatTextView
import ru.renrevo.app.core.extension.hide

object AboutTextBinder {
    fun setHostText(textView: AppCompatTextView, host: String) {
        textView.text = host
    }

    fun hideView(textView: AppCompatTextView) {
        textView.hide()
    }
}
