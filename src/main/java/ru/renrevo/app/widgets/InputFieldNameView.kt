/*
 * A FrameLayout that inflates a name input with a trailing clear icon and an image, and wires all
 * of its behaviour in the constructor. Each edit passes through NameTextWatcher and
 * ClearIconWatcher. NameTextWatcher reports validity through validateField and toggles the image,
 * while ClearIconWatcher shows or hides the clear icon. Focus changes go to onEditFocusChanged,
 * which first calls focusEditText; the lambda assigned in controlNameContainer trims the text on
 * blur and sets an empty or too-short error. Tapping the icon clears the text and hides the image,
 * and pressing Enter is reported through clickEnterEditText.
 */
package ru.renrevo.app.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.ui.binding.SearchFieldLayoutBinding
import com.google.android.material.textfield.TextInputLayout
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.clearError

@SuppressLint("ClickableViewAccessibility")
class InputFieldNameView(
    context: Context,
    attrSet: AttributeSet,
) : FrameLayout(context, attrSet, 0) {

    /**
     * This is the position of the right-hand drawable in the left, top, right, bottom array that
     * compoundDrawables returns, and ClearIconWatcher and onEditTouch use it to find the clear
     * icon.
     */
    internal val iconDrawableIndex = 2

    /**
     * It is declared before the init block, so it is already inflated and attached when
     * controlNameContainer runs; placed below init, it would still be null there.
     */
    private var binding: SearchFieldLayoutBinding? = SearchFieldLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * It is called on every focus change, and controlNameContainer assigns it during construction,
     * so setting it from outside replaces the trim-and-validate step on blur.
     */
    var focusEditText: ((Boolean) -> Unit)? = null

    /**
     * Receives true when Enter is pressed down in the field.
     */
    var clickEnterEditText: ((Boolean) -> Unit)? = null

    private var iconClick: (() -> Unit)? = null

    /**
     * Receives false for text under two characters or with more than one separator, and true
     * otherwise, from NameTextWatcher and from the blur check.
     */
    var validateField: ((Boolean) -> Unit)? = null

    /**
     * It is loaded once in controlNameContainer and placed in the right slot by ClearIconWatcher
     * and by the focus handler.
     */
    internal var clearIcon: Drawable? = null

    init {
        controlNameContainer()
    }

    companion object {
        /**
         * Because focusEditText runs first, any icon that its setText brings back through
         * ClearIconWatcher is removed again on blur. Gaining focus clears the error and shows the
         * icon only if the field already holds text.
         */
        private fun onEditFocusChanged(
            inputView: InputFieldNameView,
            editText: EditText,
            view: View,
            hasFocus: Boolean,
        ) {
            inputView.focusEditText?.invoke(hasFocus)
            if (hasFocus) {
                inputView.textInputLayout?.clearError()
                if ((view as? EditText)?.text?.isNotEmpty() == true) {
                    editText.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        inputView.clearIcon,
                        null
                    )
                }
            } else {
                editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }

        // Consumes a tap that lands on the trailing icon and runs the icon action
        private fun onEditTouch(
            editText: EditText,
            inputView: InputFieldNameView,
            view: View,
            event: MotionEvent,
        ): Boolean {
            // Only the finger-lift event is checked, so pressing down on the icon does nothing
            // until release.
            if (event.action == MotionEvent.ACTION_UP) {
                // With no drawable in the right slot there is nothing to hit, so the touch is left
                // to the EditText.
                if (editText.compoundDrawables[inputView.iconDrawableIndex] != null) {
                    val bounds: Rect = editText.compoundDrawables[inputView.iconDrawableIndex].bounds
                    val xRight: Int = (view as EditText).right - view.compoundPaddingEnd
                    val xLeft: Int = view.right - bounds.width() + view.compoundPaddingEnd
                    val yBottom: Int = (view.bottom - bounds.height()) / 2
                    val yTop: Int = view.bottom - (view.bottom - bounds.height()) / 2
                    val isClicked =
                        event.x >= xRight && event.x < xLeft && event.y > yBottom && event.y < yTop
                    if (isClicked) {
                        inputView.iconClick?.invoke()
                        // Returning true consumes the lift, so the EditText does not also handle
                        // the tap as an ordinary touch.
                        return true
                    }
                }
            }
            return false
        }
    }

    val editText: AppCompatEditText?
        get() = binding?.editText

    val textInputLayout: TextInputLayout?
        get() = binding?.inputLayout

    private val imageView: AppCompatImageView?
        get() = binding?.image

    private fun addClearWatcher(editText: EditText) {
        editText.addTextChangedListener(ClearIconWatcher(editText,this))
    }

    private fun controlNameContainer() {
        binding?.let {
            it.inputLayout.setHint(getResString(MainResourceIds.nameHint))
            it.inputLayout.setHintEnabled(false)
            clearIcon = ContextCompat.getDrawable(context, DrawableIds.icClear)
            it.image.background = ContextCompat.getDrawable(context, DrawableIds.bgNameImage)
            // Enter is consumed on key down so the field does not process it itself, while the
            // matching key up and all other keys fall through.
            it.editText.setOnKeyListener { _, keyCode, event ->
                if (event != null && event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    clickEnterEditText?.invoke(true)
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
            it.editText.addTextChangedListener(NameTextWatcher(it, this))
            // Runs only when focus is lost. The setText of trimmed text re-runs both watchers. Example:
            // "  A " becomes "A", length 1, so the too-short error shows.
            focusEditText = focus@{ hasFocus ->
                if (hasFocus) return@focus
                it.editText.text?.let { text ->
                    it.editText.setText(text.toString().trim())
                }
                // After trimming, empty text gets the empty-name error, and a single remaining
                // character takes the too-short branch.
                if (it.editText.text.isNullOrEmpty()) {
                    showError(getResString(MainResourceIds.emptyNameError))
                } else if (it.editText.text?.isNotEmpty() == true && it.editText.text!!.length < 2) {
                    validateField?.invoke(false)
                    showError(getResString(MainResourceIds.nameTooShortError))
                }
            }
            // Clearing the text re-runs both watchers: NameTextWatcher reports false and
            // ClearIconWatcher removes the icon.
            iconClick = {
                editText?.text?.clear()
                imageView?.visibility = View.GONE
            }
            // editText reads binding.editText, so these listeners land on the same field as the
            // key listener above.
            editText?.let { editText ->
                setEditTextOnTouchListener(editText)
                addClearWatcher(editText)
                setEditTextOnFocusChangeListener(editText)
            }
        }
    }

    private fun setEditTextOnFocusChangeListener(editText: EditText) {
        editText.setOnFocusChangeListener { view, hasFocus ->
            onEditFocusChanged(
                this@InputFieldNameView,
                editText,
                view,
                hasFocus
            )
        }
    }

    private fun setEditTextOnTouchListener(editText: EditText) {
        editText.setOnTouchListener { view, event ->
            onEditTouch(editText, this@InputFieldNameView, view, event)
        }
    }

    fun getResString(res: Int): String = context.resources.getString(res)

    /**
     * It is used by the blur check and by NameTextWatcher for the separator error, and it hides
     * the image whenever an error is set.
     */
    fun showError(msg: String) {
        binding?.let {
            it.inputLayout.error = msg
            it.image.visibility = View.GONE
        }
    }
}
