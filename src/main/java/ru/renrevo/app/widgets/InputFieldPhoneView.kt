/*
 * Wraps a masked phone input in a FrameLayout that shows an end-side clear icon while the input
 * has raw text and an extra icon view once the raw text reaches ten characters. setUp builds the
 * focusListener and clearListener lambdas, then attaches three listeners to the inflated input.
 * The touch listener opens the keyboard and detects taps on the clear icon. The text watcher adds
 * or removes that icon as the text changes. The focus listener runs focusListener first and then
 * updates the icon. showBtnNext gates every path that makes the icon view visible.
 */
package ru.renrevo.app.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.PhoneInputBinding
import app.res.DrawableIds
import ru.renrevo.app.core.extension.clearError
import ru.renrevo.app.core.extension.showKeyboard
import ru.renrevo.common.ui.maskededittext.MaskedEditText

@SuppressLint("ClickableViewAccessibility")
class InputFieldPhoneView : FrameLayout {
    private var clearIcon: Drawable? = null
    /**
     * Setting this to true while the input is focused and holds exactly 10 raw characters shows
     * the icon view at once; setting it to false does not hide an icon view that is already
     * visible.
     */
    var showBtnNext: Boolean = true
        set(value) {
            field = value
            binding?.apply { if (value && maskedInput.isFocused && maskedInput.rawText?.length == 10) iconView.visibility = VISIBLE }
        }

    // Index of the end (right) drawable in compoundDrawables
    private val compoundIndex = 2

    /**
     * Built in setUp and invoked by the focus listener before that listener handles the clear
     * icon.
     */
    private var focusListener: ((Boolean) -> Unit)? = null
    /**
     * Built in setUp and invoked by the touch listener just before the text is cleared.
     */
    private var clearListener: (() -> Unit)? = null
    var click: (() -> Unit)? = null

    /**
     * Inflated and attached to this view on construction.
     */
    private var binding: PhoneInputBinding? =
        PhoneInputBinding.inflate(LayoutInflater.from(context), this, true)

    val editText: MaskedEditText? get() = binding?.maskedInput
    val imageView: AppCompatImageView? get() = binding?.iconView
    val textInputLayout: TextInputLayout? get() = binding?.inputLayout

    /**
     * Property initializers run before this body, so binding is already inflated when setUp
     * attaches listeners.
     */
    constructor(context: Context, attrs: AttributeSet): super(context, attrs, 0) {
        setUp()
    }


    private fun addClearIconWatcher(editText: EditText){
        editText.addTextChangedListener( object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,after: Int) {
                // A single character inserted at offset 17 of the masked text, with nothing
                // removed, shows the icon view (if showBtnNext) before the change is applied.
                if (start == 17 && after == 1 && count == 0 && showBtnNext) imageView?.visibility = VISIBLE
            }

            // Checks rawText rather than s. Empty raw text removes every compound drawable;
            // otherwise clearIcon is set only when the end slot is empty, so the drawables are not
            // reset on every keystroke. Focus is not checked here.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val et = editText as MaskedEditText
                val text = et.rawText
                if (text.isNullOrEmpty()) editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                else if (et.compoundDrawables[compoundIndex] == null) {
                    editText.setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null)
                }
            }
        })
    }

    private fun setUp() {
        binding?.apply {
            // clearIcon stays null until this runs, and the watcher and focus listener both read
            // it.
            clearIcon = ContextCompat.getDrawable(context, DrawableIds.clear_icon)
            iconView.background = ContextCompat.getDrawable(context, DrawableIds.image_background)
            editText?.apply {
                // Automatic keyboard display is turned off; the touch listener and focusListener
                // call showKeyboard explicitly instead.
                showSoftInputOnFocus = false
                setEditTextOnTouchListener(this)
                addClearIconWatcher(this)
                setEditTextOnFocusChangeListener(this)
            }
            // With exactly 10 raw characters, gaining focus while showBtnNext is true shows the
            // icon view, and any other case hides it. For example, a 10-character raw text on
            // focus loss hides it. With any other length the icon view is left as it is.
            // showKeyboard runs on both gain and loss of focus.
            focusListener = { isFocus ->
                maskedInput.showKeyboard()
                when {
                    maskedInput.rawText != null && maskedInput.rawText.length == 10 &&
                            (isFocus && showBtnNext) -> iconView.visibility = VISIBLE
                    maskedInput.rawText != null && maskedInput.rawText.length == 10 -> iconView.visibility = GONE
                }
            }
            // Hides the icon view and drops the end drawable; the touch listener then empties the
            // text.
            clearListener = {
                imageView?.visibility = GONE
                maskedInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }

        }
    }

    /**
     * On focus gain, the error is cleared and the clear icon is restored if raw text remains. On
     * focus loss, the clear icon is always removed, even while text remains.
     */
    private fun setEditTextOnFocusChangeListener(editText: EditText) {
        editText.setOnFocusChangeListener { view, isFocus ->

            focusListener?.invoke(isFocus)

            if (isFocus) {
                binding?.inputLayout?.clearError()
                if (view is MaskedEditText) {
                    if (view.rawText.isNotEmpty()) editText.setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null)
                }
            } else {
                editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setEditTextOnTouchListener(editText: EditText) {
        editText.setOnTouchListener { _, event ->
            if (event!!.action == MotionEvent.ACTION_UP) {
                editText.showKeyboard()
                // A tap inside the end drawable's area clears the input
                if (editText.compoundDrawables[compoundIndex] != null) {
                    // Trace: with right=500, compoundPaddingEnd=80, bounds 48x48 and bottom=148,
                    // the hit box is x in [420, 532) and y in (50, 98). Here 420 = 500-80, 532 =
                    // 500-48+80, 50 = (148-48)/2 and 98 = 148-50.
                    val bounds = editText.compoundDrawables[compoundIndex].bounds
                    val clearBtnStartX = editText.right - editText.compoundPaddingEnd
                    val clearBtnEndX = editText.right - bounds.width() + editText.compoundPaddingEnd
                    val clearBtnStartY = (editText.bottom - bounds.height())/2
                    val clearBtnEndY = (editText.bottom -(editText.bottom - bounds.height())/2)
                    if (event.x >= clearBtnStartX && event.x < clearBtnEndX &&
                        event.y > clearBtnStartY && event.y < clearBtnEndY) {
                        clearListener?.invoke()
                        editText.text.clear()
                        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        // Consuming the ACTION_UP stops the EditText from handling the tap that
                        // cleared it. Every other event returns false, so the EditText processes
                        // it normally.
                        return@setOnTouchListener true
                    }
                }

            }
            return@setOnTouchListener false
        }
    }

    /**
     * Only clears the layout error; an icon view hidden by showError stays hidden.
     */
    fun refreshLayout() {
        binding?.inputLayout?.clearError()
    }

    /**
     * Hides the icon view so it never shows together with an error message.
     */
    fun showError(msg: String) {
        binding?.apply {
            inputLayout.error = msg
            iconView.visibility = GONE
        }
    }

}
