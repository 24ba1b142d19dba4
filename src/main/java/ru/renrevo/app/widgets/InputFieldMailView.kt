/*
 * Builds an email field from SearchFieldBinding with a length limit and a right icon that follows
 * the text and focus state. Four listeners on inputEdit share that icon. The text watcher adds or
 * removes it. The focus listener reports through focusEditText and hides it on blur. The touch
 * listener turns taps on it into touchRightDrawable. The key listener turns Enter into
 * clickEnterEditText. showError sets the error and hides searchIcon, and regaining focus clears
 * the error.
 */
package ru.renrevo.app.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.ui.binding.SearchFieldBinding
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.clearError

@SuppressLint("ClickableViewAccessibility")
class InputFieldMailView(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs, 0) {
    private var binding: SearchFieldBinding? =
        SearchFieldBinding.inflate(LayoutInflater.from(context), this, true)

    val editText get() = binding?.inputEdit
    val imageView get() = binding?.searchIcon
    val textInputLayout get() = binding?.inputLayout

    private var drawable: Drawable? = null
    private val drawableIndex: Int = 2
    var touchRightDrawable: (() -> Unit)? = null
    var focusEditText: ((Boolean) -> Unit)? = null
    var clickEnterEditText: ((Boolean) -> Unit)? = null

    init {
        setup()
    }

    /**
     * Добавляем иконку справа, в зависимости от заполненности текстового поля
     */
    private fun EditText.addTextWatcher() {
        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Emptying the field removes all compound drawables. When there is text, the icon
                // is added only if the right slot is empty, so later keystrokes leave the
                // drawables as they are.
                if (s.isNullOrEmpty()) {
                    this@addTextWatcher.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                    )
                } else {
                    if (this@addTextWatcher.compoundDrawables[drawableIndex] == null) {
                        this@addTextWatcher.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            drawable,
                            null
                        )
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    private fun setup() {
        binding?.apply {
            searchIcon.background = ContextCompat.getDrawable(context, DrawableIds.mailIconBackground)
            inputLayout.hint = getString(MainResourceIds.mailHint)
            // The hint is set before the hint is disabled, so TextInputLayout moves it into the
            // EditText as a plain placeholder.
            inputLayout.isHintEnabled = false
            drawable = ContextCompat.getDrawable(context, DrawableIds.mailRightIcon)
            editText?.apply {
                setEditTextOnTouchListener()
                addTextWatcher()
                setEditTextOnFocusChangeListener()
            }
            inputEdit.setOnKeyListener(object : OnKeyListener {
                override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                    // Only the press of Enter is consumed, which keeps the EditText from handling
                    // it. The matching release falls through to false.
                    if (event != null && event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                        clickEnterEditText?.invoke(true)
                        return true
                    }
                    return false
                }
            })
            inputEdit.isFocusableInTouchMode = true
            // plus appends a LengthFilter to the existing filters rather than replacing them, with
            // the limit read from an integer resource.
            inputEdit.filters = inputEdit.filters?.plus(
                InputFilter.LengthFilter(context.resources.getInteger(LayoutIds.mailMaxLength))
            )
        }
    }

    // Нажатие в области правой иконки вызывает touchRightDrawable
    private fun EditText.setEditTextOnTouchListener() {
        // A tap counts only on ACTION_UP while a right icon is attached. With right 600,
        // compoundPaddingEnd 40 and a 32 by 32 icon in a view whose bottom is 80, x runs from 560
        // up to 608, and y lies strictly between 24 and 56.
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
                    // Consuming the lift on a hit keeps the EditText from also acting on it.
                    return@setOnTouchListener true
                }
            }
            false
        }
    }

    private fun EditText.setEditTextOnFocusChangeListener() {
        setOnFocusChangeListener { v, hasFocus ->
            focusEditText?.invoke(hasFocus)
            if (hasFocus) {
                binding?.inputLayout?.clearError()
                if (v is EditText) {
                    // On regaining focus, the icon comes back only if text is present, matching
                    // the text watcher.
                    if (v.text.isNotEmpty()) {
                        setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                    }
                }
            } else {
                // Losing focus clears every compound drawable, so the icon is hidden even while
                // text remains.
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }
    }

    fun refreshLayout() {
        binding?.apply {
            inputLayout.clearError()
        }
    }

    fun getString(res: Int): String = context.resources.getString(res)

    fun setDrawableVisible(isVisible: Boolean) {
        if (isVisible) {
            editText?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        } else {
            if (editText?.compoundDrawables?.get(2) != null) {
                editText?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }
    }

    fun showError(msg: String) {
        binding?.let {
            it.inputLayout.error = msg
            // The error takes the place of the search icon, which is set to GONE so it takes no
            // space.
            it.searchIcon.visibility = View.GONE
        }
    }
}
