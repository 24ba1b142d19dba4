// Stand-in for the input-mask library (not served by Maven Central): watches an EditText, rewrites its
// text by the Mask after each change and hands the digits it extracted to the ValueListener; on focus
// the text is formatted again, autocompleting the literals.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString

class MaskedTextChangedListener(
    format: String,
    private val field: EditText,
    private val valueListener: ValueListener?,
) : TextWatcher, View.OnFocusChangeListener {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    private val mask = Mask(format)
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (!formatting) format(s?.toString().orEmpty(), false)
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) format(field.text?.toString().orEmpty(), true)
    }

    private fun format(text: String, autocomplete: Boolean) {
        val result = mask.apply(CaretString(text, text.length), autocomplete)
        val formatted = result.formattedText.string
        if (formatted != text) {
            formatting = true
            field.setText(formatted)
            field.setSelection(formatted.length)
            formatting = false
        }
        valueListener?.onTextChanged(result.complete, result.extractedValue, formatted)
    }
}
