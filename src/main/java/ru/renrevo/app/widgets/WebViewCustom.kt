/*
 * WebView that calls the toggleDarkMode extension on its context when constructed and makes itself
 * focusable, also in touch mode, so a tap can give it keyboard focus.
 */
package ru.renrevo.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import ru.renrevo.common.extensions.toggleDarkMode

class WebViewCustom  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView (context, attrs, defStyleAttr) {

    init {
        context.toggleDarkMode()
        isFocusable = true
        isFocusableInTouchMode = true
    }
}
