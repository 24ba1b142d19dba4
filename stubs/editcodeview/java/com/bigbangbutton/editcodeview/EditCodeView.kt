// Stand-in for the code-entry view library (only JitPack serves it): a frame holding the text field the code is typed in.
package com.bigbangbutton.editcodeview

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout

open class EditCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val editable: EditText = EditText(context).apply { inputType = InputType.TYPE_CLASS_NUMBER }

    init {
        addView(editable, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
