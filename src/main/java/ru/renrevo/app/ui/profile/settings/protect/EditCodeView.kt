/*
 * Extends the library's EditCodeView so that callers can add an InputFilter to its editable text.
 */
package ru.renrevo.app.ui.profile.settings.protect

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import com.bigbangbutton.editcodeview.EditCodeView as LibEditCodeView

class EditCodeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LibEditCodeView(context, attrs, defStyleAttr) {

    fun setFilter(filter: InputFilter) {
        // The += builds a new array with the old filters plus this one, so earlier filters stay
        // active.
        editable.filters += filter
    }
}
