/*
 * Shows a basket summary inside an inflated ProgressStatusBinding, pushing each property
 * assignment straight into its views: sum becomes formatted subtitle text, count the title, and
 * weight an optional counter. progress swaps the options and header for a spinner. Clicks on both
 * options and on the action panel all lead to one callback.
 */
package ru.renrevo.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.res.MainResourceIds
import app.ui.binding.ProgressStatusBinding
import ru.renrevo.app.core.extension.formatUpToTwoDecimals
import ru.renrevo.common.extensions.emptyString

class ProductDetailsBasketView : FrameLayout {

    private var binding: ProgressStatusBinding? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        setupBinding()
        applyAttributes(attrs)
    }

    private fun setupBinding() {
        // attachToParent true adds the inflated layout as this view's child, so no separate
        // addView is needed.
        binding = ProgressStatusBinding.inflate(LayoutInflater.from(context), this, true)
        with(binding) {
            // selectionClicked is read at tap time, so a callback assigned after construction
            // still works; a null callback makes the tap do nothing.
            this?.optionOne?.setOnClickListener { selectionClicked?.invoke() }
            this?.optionTwo?.setOnClickListener { selectionClicked?.invoke() }
            this?.actionPanel?.setOnClickListener { selectionClicked?.invoke() }
        }
    }

    private fun applyAttributes(attrs: AttributeSet) {

    }

    var sum: Double = 0.0
        set(value) {
            field = value
            with(binding) {
                this?.subtitleText?.text = context.getString(
                    MainResourceIds.basketSumFormat,
                    value.formatUpToTwoDecimals()
                )
            }
        }

    var progress: Boolean = false
        set(value) {
            field = value
            with(binding) {
                // actionPanel is left as is, so it stays visible and clickable while progress is
                // shown.
                this?.progressBar?.isVisible = value
                this?.optionOne?.isVisible = !value
                this?.optionTwo?.isVisible = !value
                this?.header?.isVisible = !value
            }
        }

    var selectionClicked: (() -> Unit)? = null

    var count: String = String.emptyString()
        set(value) {
            field = value
            with(binding) {
                this?.titleText?.text = value
            }
        }

    var weight: String? = null
        set(value) {
            field = value
            with(binding) {
                // Null hides counterText; any non-null string, even an empty one, shows it.
                this?.counterText?.isVisible = value != null
                this?.counterText?.text = value
            }
        }
}
