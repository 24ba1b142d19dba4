/*
 * Builds an input field from EditInputBinding that shows a placeholder and a fixed icon on its
 * right edge, and reports taps on that icon through touchRightDrawable. The init block runs setup,
 * which loads the icon and installs the touch listener. After that, callers use editText and
 * textInputLayout directly, and call showError or refreshLayout to set or clear the layout's
 * error.
 */
package ru.renrevo.app.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import app.ui.binding.EditInputBinding
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.clearError

@SuppressLint("ClickableViewAccessibility")
class InputFieldLinkCardButtonView(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs, 0) {

    private var binding: EditInputBinding? =
        EditInputBinding.inflate(LayoutInflater.from(context), this, true)
    val editText get() = binding?.editText
    val textInputLayout get() = binding?.inputLayout
    var touchRightDrawable: (() -> Unit)? = null
    private var rightDrawable: Drawable? = null

    /**
     * Index 2 of compoundDrawables is the right slot, the third argument of
     * setCompoundDrawablesWithIntrinsicBounds.
     */
    private val drawableIndex: Int = 2

    init {
        setup()
    }

    private fun setup() {
        binding?.apply {
            // The hint is set before the hint is disabled, so TextInputLayout moves it into the
            // EditText as a plain placeholder instead of a floating label.
            inputLayout.hint = getString(MainResourceIds.linkCardButtonHint)
            inputLayout.isHintEnabled = false
            rightDrawable = ContextCompat.getDrawable(context, DrawableIds.linkCardButtonIcon)
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null)
            editText.setEditTextOnTouchListener()
        }
    }

    // Нажатие в области правой иконки вызывает touchRightDrawable
    private fun AppCompatEditText.setEditTextOnTouchListener() {
        // The check runs only on ACTION_UP while a right icon is attached. With right 500,
        // compoundPaddingEnd 60 and a 48 by 48 icon in a view whose bottom is 100, x runs from 440
        // up to 500 - 48 + 60 = 512, and y lies strictly between 26 and 74.
        setOnTouchListener { v, event ->
            val drawable = compoundDrawables[drawableIndex]
            if (event.action == MotionEvent.ACTION_UP && drawable != null) {
                val bounds = drawable.bounds
                val editTextView = v as EditText
                val x1 = editTextView.right - editTextView.compoundPaddingEnd
                val x2 =
                    editTextView.right - bounds.width() + editTextView.compoundPaddingEnd
                val y1 = (editTextView.bottom - bounds.height()) / 2
                val y2 = editTextView.bottom - (editTextView.bottom - bounds.height()) / 2
                if (event.x >= x1 && event.x < x2 && event.y > y1 && event.y < y2) {
                    touchRightDrawable?.invoke()
                    // A hit consumes the lift so the EditText does not also act on it; a miss
                    // returns false and keeps normal text handling.
                    return@setOnTouchListener true
                }
            }
            false
        }
    }

    fun refreshLayout() {
        binding?.apply {
            inputLayout.clearError()
        }
    }

    fun getString(res: Int): String = context.resources.getString(res)

    fun showError(msg: String) {
        binding?.inputLayout?.error = msg
    }
}
