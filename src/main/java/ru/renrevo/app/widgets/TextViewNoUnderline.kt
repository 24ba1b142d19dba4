/*
 * Text view that removes the underline from links by installing a spannable factory: whenever the
 * view builds a Spannable from its text, the factory returns a NoUnderlineSpannable, which
 * replaces each URLSpan attached to it with UrlSpanNoUnderline. Other span types pass through
 * unchanged.
 */
package ru.renrevo.app.widgets

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class TextViewNoUnderline @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        // The factory keeps no state of its own, so one instance serves every view.
        setSpannableFactory(SpannableFactory.getInstance())
    }

    private class SpannableFactory : Spannable.Factory() {
        companion object {
            private val _INSTANCE = SpannableFactory()
            fun getInstance() = _INSTANCE
        }

        override fun newSpannable(source: CharSequence): Spannable {
            return NoUnderlineSpannable(source)
        }

    }

    private class NoUnderlineSpannable(source: CharSequence) : SpannableString(source) {
        override fun setSpan(what: Any, start: Int, end: Int, flags: Int) {
            // Spans are rewrapped as they are attached, so the stored span is already the
            // underline-free one; anything that is not a URLSpan falls through the elvis
            // unchanged.
            val res = (what as? URLSpan)?.let {
                UrlSpanNoUnderline(it)
            } ?: what
            super.setSpan(res, start, end, flags)
        }
    }
}

/** A link span that keeps the link's target and click but draws its text without an underline. */
class UrlSpanNoUnderline(span: URLSpan) : URLSpan(span.url) {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Cleared after super, so it overrides the underline the base span turns on.
        ds.isUnderlineText = false
    }
}
