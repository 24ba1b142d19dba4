package ru.renrevo.common.ui.maskededittext

import android.content.Context
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import ru.renrevo.app.R

/**
 * An edit text that shows its input through a mask such as "+7 (###) ###-##-##": each '#' takes the
 * next typed letter or digit, every other character is written as it stands when more input follows.
 * rawText is the input without the mask's characters; without a mask it is the whole text.
 */
class MaskedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    var mask: String? = null
        set(value) {
            field = value
            text?.let { reformat(it) }
        }

    private var formatting = false

    val rawText: String get() = extract(text ?: "")

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaskedEditText)
        mask = typedArray.getString(R.styleable.MaskedEditText_mask)
        typedArray.recycle()
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable) = reformat(s)
        })
    }

    private fun reformat(s: Editable) {
        if (formatting || mask == null) return
        val formatted = format(extract(s))
        if (formatted == s.toString()) return
        formatting = true
        s.replace(0, s.length, formatted)
        Selection.setSelection(s, s.length)
        formatting = false
    }

    /** Walks the mask over the text: a literal the text repeats is skipped, a '#' takes the next letter or digit. */
    private fun extract(text: CharSequence): String {
        val mask = mask ?: return text.toString()
        val raw = StringBuilder()
        var i = 0
        for (m in mask) {
            if (i >= text.length) break
            if (m == '#') {
                while (i < text.length && !text[i].isLetterOrDigit()) i++
                if (i < text.length) raw.append(text[i++])
            } else if (text[i] == m) {
                i++
            }
        }
        return raw.toString()
    }

    private fun format(raw: String): String {
        val mask = mask ?: return raw
        val out = StringBuilder()
        var next = 0
        for (m in mask) {
            if (next >= raw.length) break
            if (m == '#') out.append(raw[next++]) else out.append(m)
        }
        return out.toString()
    }
}
