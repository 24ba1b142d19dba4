/*
 * A birth date field that takes no typing. The EditText cannot gain focus and shows no cursor, and
 * a touch-down on it invokes click, so callers handle input and write the text through editText.
 * The hint string is set but hint display is switched off, and the icon gets a field background.
 */
package ru.renrevo.app.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.res.DrawableIds
import app.res.MainResourceIds
import app.ui.binding.SearchFieldBinding
import com.google.android.material.textfield.TextInputLayout
import ru.renrevo.app.core.extension.clearError

/**
 * Поле ввода даты рождения
 */
@SuppressLint("ClickableViewAccessibility")
open class InputFieldBirthView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs, 0) {

    private var binding: SearchFieldBinding? = SearchFieldBinding.inflate(
        LayoutInflater.from(context),
        /* parent = */this,
        /* attachToParent = */true
    )

    /**
     * Нажатие на поле
     */
    var click: (() -> Unit)? = null

    val imageView: AppCompatImageView?
        get() = binding?.searchIcon

    val editText: EditText?
        get() = binding?.inputEdit

    val textInputLayout: TextInputLayout?
        get() = binding?.inputLayout

    private fun bindEditText() {
        editText?.apply {
            isFocusable = false
            isLongClickable = false
            isCursorVisible = false
            // The callback fires on ACTION_DOWN, so a gesture that is later cancelled still
            // triggers it. Returning false lets the touch go on to normal handling.
            setOnTouchListener { _, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    click?.invoke()
                }
                false
            }
        }
    }

    /**
     * Убирает состояние ошибки c текущего поля
     */
    fun clearError() {
        binding?.apply {
            inputLayout.clearError()
        }
    }

    /**
     * Initializers and init blocks run in declaration order, so binding is already inflated when
     * setupViews runs here.
     */
    init {
        setupViews(context)
    }

    private fun setupViews(context: Context) {
        binding?.apply {
            with(inputLayout) {
                hint = context.getString(MainResourceIds.birthDateHint)
                // The hint text is stored on the layout, but with hints disabled it is not
                // displayed.
                isHintEnabled = false
            }
            searchIcon.background = ContextCompat.getDrawable(context, DrawableIds.birthFieldBackground)
            bindEditText()
        }
    }
}
