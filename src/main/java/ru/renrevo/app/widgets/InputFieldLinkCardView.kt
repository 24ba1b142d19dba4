/*
 * Shows a fixed link-card text in a field that cannot be edited and acts as a button: any touch
 * that starts on it fires click. setDrawableVisible shows or removes an icon on the right;
 * setupViews loads that icon once but does not attach it.
 */
package ru.renrevo.app.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.ui.binding.InputFieldBinding
import app.res.DrawableIds
import app.res.MainResourceIds

@SuppressLint("ClickableViewAccessibility")
class InputFieldLinkCardView(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs, 0) {

    private var binding: InputFieldBinding? =
        InputFieldBinding.inflate(LayoutInflater.from(context), this, true)
    val editText get() = binding?.editText
    val textInputLayout get() = binding?.inputLayout

    var click: (() -> Unit)? = null

    private var drawable: Drawable? = null

    init {
        setupViews()
    }

    private fun disableEditing() {
        editText?.apply {
            // Because the field is not focusable, has no long click and shows no cursor, it
            // displays its text without taking focus or offering selection.
            isFocusable = false
            isLongClickable = false
            isCursorVisible = false
            // click fires on ACTION_DOWN, before the finger lifts, and returning false leaves the
            // event to the EditText.
            setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    click?.invoke()
                }
                return@setOnTouchListener false
            }
        }
    }

    private fun setupViews() {
        binding?.apply {
            editText.setText(getString(MainResourceIds.linkCardText))
            drawable = ContextCompat.getDrawable(context, DrawableIds.linkCardIcon)
            disableEditing()
        }
    }

    fun getString(res: Int): String = context.resources.getString(res)

    fun setDrawableVisible(isVisible: Boolean) {
        if (isVisible) {
            binding?.editText?.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                drawable,
                null
            )
        } else {
            // Hiding sets all four slots to null; when the right slot is already empty, nothing is
            // changed.
            if (binding?.editText?.compoundDrawables?.get(2) != null) {
                binding?.editText?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }
    }
}
