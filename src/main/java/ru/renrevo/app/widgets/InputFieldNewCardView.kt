/*
 * A read-only field that shows the new-card title and acts as a button. disableEditing stops the
 * EditText from taking focus and sends each touch-down to the click callback, while still letting
 * the touch reach the EditText. setIconVisible lets callers show the new-card icon in the right
 * slot or remove it.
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
import app.ui.binding.InputFieldBinding
import com.google.android.material.textfield.TextInputLayout
import app.res.DrawableIds
import app.res.MainResourceIds

@SuppressLint("ClickableViewAccessibility")
class InputFieldNewCardView(
    context: Context,
    attrSet: AttributeSet,
) : FrameLayout(context, attrSet, 0) {

    /**
     * It is declared before init, so the binding exists by the time initViews runs.
     */
    private var binding: InputFieldBinding? = InputFieldBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Invoked on each touch-down on the text field.
     */
    var click: (() -> Unit)? = null

    private var clearIcon: Drawable? = null

    init {
        initViews()
    }

    companion object {
        private fun onEditTouch(
            inputView: InputFieldNewCardView,
            view: View,
            event: MotionEvent,
        ): Boolean {
            // Both branches return false, so the touch is never consumed, and only ACTION_DOWN
            // fires click, so one tap calls it once.
            if (event.action == MotionEvent.ACTION_DOWN) {
                inputView.click?.invoke()
                return false
            }
            return false
        }
    }

    private fun disableEditing() {
        editText?.let {editText->
            editText.isFocusable = false
            editText.isLongClickable = false
            editText.isCursorVisible = false
            editText.setOnTouchListener { view, event ->
                onEditTouch(this@InputFieldNewCardView, view, event)
            }
        }
    }

    val editText: AppCompatEditText?
        get() = binding?.editText

    val textInputLayout: TextInputLayout?
        get() = binding?.inputLayout

    private fun initViews() {
        binding?.let {
            it.editText.setText(getResString(MainResourceIds.newCardTitle))
            // The icon is loaded here but appears only after setIconVisible(true).
            clearIcon = ContextCompat.getDrawable(context, DrawableIds.icNewCard)
            disableEditing()
            it.inputLayout.boxBackgroundMode = TextInputLayout.BOX_BACKGROUND_NONE
        }
    }

    fun getResString(res: Int): String = context.resources.getString(res)

    fun setIconVisible(isVisible: Boolean) {
        if (isVisible) {
            editText?.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                clearIcon,
                null
            )
        } else {
            // Index 2 is the right slot, and drawables are cleared only when that slot holds one.
            if (editText?.compoundDrawables?.get(2) != null) {
                editText?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null
                )
            }
        }
    }
}
