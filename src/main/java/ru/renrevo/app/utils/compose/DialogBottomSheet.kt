/*
 * Displays a one-button dialog drawn by Compose. The host layout comes from inflateBinding.
 * onViewCreated then binds that view and sets its Compose content, wrapping
 * DialogBottomSheetRender in AppTheme and passing the constructor values through unchanged.
 */
package ru.renrevo.app.utils.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import app.ui.binding.ComposeHostBinding
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.basecompose.func.DialogBottomSheetRender
import ru.renrevo.common.ui.core.AppTheme

class DialogBottomSheet(
    private val titleBottomSheet: String? = null,
    private val title: String,
    private val description: String,
    private val drawableRes: Int,
    private val buttonText: String,
    private val buttonDrawable: Int? = null,
    private val onClickButton: () -> Unit = {},
) : BaseThemedActivity<ComposeHostBinding>() {

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): ComposeHostBinding {
        // Passing false does not attach the inflated root to container.
        return ComposeHostBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ComposeHostBinding.bind(view).composeView.setContent {
            AppTheme {
                // Both callbacks are remembered with this instance as key, so recomposition reuses
                // the same lambdas. The button runs the caller's onClickButton first and then
                // dismiss, while close only dismisses.
                DialogBottomSheetRender(
                    titleBottomSheet = titleBottomSheet,
                    title = title,
                    description = description,
                    drawableRes = drawableRes,
                    buttonText = buttonText,
                    buttonDrawable = buttonDrawable,
                    onClickButton = remember(this) { { onClickButton(); dismiss() } },
                    onClickClose = remember(this) { { dismiss() } }
                )
            }
        }
    }
}
