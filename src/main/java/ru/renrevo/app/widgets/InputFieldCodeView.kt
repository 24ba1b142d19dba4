package ru.renrevo.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.FormWithProgressBinding
import ru.renrevo.app.core.extension.clearError

/**
 * Field for the confirmation code: an edit text, the layout that shows its error and a progress
 * bar that stays hidden until the caller shows it while the code is checked.
 */
class InputFieldCodeView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs, 0) {
    private val binding: FormWithProgressBinding =
        FormWithProgressBinding.inflate(LayoutInflater.from(context), this, true)

    val editText get() = binding.input
    val textInputLayout get() = binding.inputLayout
    val progressBar get() = binding.progressBar

    init {
        binding.progressBar.visibility = GONE
    }

    fun setHint(hint: String) {
        binding.input.hint = hint
    }

    fun refreshLayout() {
        binding.inputLayout.clearError()
    }

    fun showError(msg: String) {
        binding.inputLayout.error = msg
    }
}
