/*
 * Provides a pressable button view that shows a title, an optional icon and a progress spinner,
 * inflated from a view binding. Construction reads optional XML attributes for spinner tint,
 * title, text appearance, icon and background. Afterwards the progress, icon and title setters
 * update the bound views directly. Press feedback and disabled alpha come from
 * TouchableFrameLayout.
 */
package ru.renrevo.common.ui.basexml.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import resources.ActionButtonAttrs
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.common.extensions.hideView
import ru.renrevo.common.extensions.showView
import app.ui.binding.ActionButtonViewBinding as ActionButtonBinding

class ActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TouchableFrameLayout(context, attrs, defStyleAttr) {

    private var binding: ActionButtonBinding? = null

    /**
     * True swaps text and icon for the spinner and turns off clicking; false restores text, and
     * the icon only if one is set.
     */
    var progress: Boolean = false
        set(value) {
            field = value
            binding?.run {
                if (value) {
                    tvText.hideView()
                    progressBar.showView()
                    iconImg.hideView()
                } else {
                    tvText.showView()
                    progressBar.hideView()
                    if (icon != -1) {
                        iconImg.showView()
                    }
                }
                // With isClickable false, TouchableFrameLayout.onTouchEvent returns early, so taps
                // during progress do nothing.
                isClickable = !value
            }
        }

    /**
     * -1 means no icon; any other value is taken as a drawable resource ID.
     */
    var icon: Int = -1
        set(value) {
            if (value == -1) {
                binding?.iconImg?.hideView()
            } else {
                binding?.run {
                    iconImg.showView()
                    iconImg.setImageResource(value)
                }
            }

            field = value
        }

    var title: String = String.emptyString()
        set(value) {
            binding?.tvText?.text = value
            field = value
        }

    val textView: AppCompatTextView? get() = binding?.tvText

    init {
        // Inflated and attached to this layout before attributes are read, since every later step
        // reads binding.
        binding = ActionButtonBinding.inflate(LayoutInflater.from(context), this, true)
        // Without XML attributes, the layout defaults from the binding stay in place.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, ActionButtonAttrs.ActionButton, 0, 0)
            // The spinner is tinted white unless a color attribute is given.
            val color = typedArray.getColor(ActionButtonAttrs.ActionButton_color, Color.WHITE)
            binding?.progressBar?.indeterminateDrawable?.apply {
                setColorFilter(color, PorterDuff.Mode.MULTIPLY)
            }

            // Text is written to the view directly, so the title property keeps its empty default.
            binding?.tvText?.text = typedArray.getString(ActionButtonAttrs.ActionButton_title)
            val textAppearance = typedArray.getResourceId(ActionButtonAttrs.ActionButton_textAppearance, 0)
            binding?.tvText?.let { textview ->
                TextViewCompat.setTextAppearance(textview, textAppearance)
            }

            // Assigning through the setter already shows or hides the icon view.
            icon = typedArray.getResourceId(ActionButtonAttrs.ActionButton_icon, -1)

            val background = typedArray.getResourceId(ActionButtonAttrs.ActionButton_background, 0)

            binding?.root?.setBackgroundResource(background)

            if (icon == -1) {
                binding?.iconImg?.hideView()
            } else {
                binding?.iconImg?.showView()
                binding?.iconImg?.setImageResource(icon)
            }


            // Recycled only after every attribute has been read.
            typedArray.recycle()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
