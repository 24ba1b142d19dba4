/*
 * A read-only field that reports taps through click and shows an end-side arrow drawable. The
 * EditText cannot take focus, long-press or show a cursor, so touching it only triggers click. The
 * arrow starts closed, and setArrowOpen swaps it between the open and closed drawables.
 */
package ru.renrevo.app.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.InputWithIconBinding
import app.res.DrawableIds
import app.res.StringIds

@SuppressLint("ClickableViewAccessibility")
open class InputFieldRegionView : FrameLayout {

    var click: (() -> Unit)? = null

    private var arrowIcon: Drawable? = null
    private var binding: InputWithIconBinding? =
        InputWithIconBinding.inflate(LayoutInflater.from(context), this, true)

    val editText: AppCompatEditText? get() = binding?.editText
    val textInputLayout: TextInputLayout? get() = binding?.inputLayout


    constructor(context: Context, attrs: AttributeSet): super(context, attrs, 0) {
        initViews()
    }

    private fun configureEditText() {
        editText?.apply {
            isFocusable = false
            isLongClickable = false
            isCursorVisible = false
            setOnTouchListener { v, event -> onEditTouch(v, event) }
        }
    }

    /**
     * Invokes click on ACTION_DOWN only, so one tap fires it once. Returning false leaves the
     * event to the EditText's normal handling.
     */
    private fun onEditTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            click?.invoke()
        }
        return false
    }


    private fun initViews() {
        binding?.apply {
            inputLayout.hint = getResourceString(StringIds.default_input_hint_city)
            inputLayout.isHintEnabled = false
            configureEditText()
            arrowIcon = ContextCompat.getDrawable(context, DrawableIds.arrow_closed)
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowIcon, null)
        }
    }

    /**
     * Loads a fresh drawable on every call and does not update arrowIcon. If getDrawable returns
     * null, the current arrow stays in place.
     */
    fun setArrowOpen(isOpen: Boolean) {
        binding?.apply {
            if (isOpen)
                ContextCompat.getDrawable(context, DrawableIds.arrow_open)?.let {
                    editText.setCompoundDrawablesWithIntrinsicBounds(null, null, it, null)
                }
            else
                ContextCompat.getDrawable(context, DrawableIds.arrow_closed)?.let {
                    editText.setCompoundDrawablesWithIntrinsicBounds(null, null, it, null)
                }
        }
    }

    fun getResourceString(res: Int): String = context.resources.getString(res)
    /**
     * Hides the icon view so it never shows together with an error message.
     */
    fun showError(msg: String) {
        binding?.apply {
            inputLayout.error = msg
            icon.visibility = GONE
        }
    }
}
