package ru.renrevo.common.ui.basexml.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.widget.TextViewCompat
import app.ui.binding.CombineActionButtonBinding as ActionButtonBinding
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.common.extensions.hide
import ru.renrevo.common.extensions.show
import resources.ActionButtonStyleable
import drawables.ButtonDrawables

class CombineActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TouchableFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Nullable so it can be dropped on detach and restored on attach; every later access goes through a safe call.
     */
    private val viewBinding = ActionButtonBinding.inflate(LayoutInflater.from(context), this, true)
    private var binding: ActionButtonBinding? = viewBinding

    var progress: Boolean = false
        set(value) {
            field = value
            // While progress is on, the texts hide, the spinner shows and clicks are blocked;
            // turning it off restores the texts and spinner, and clicks if the button is enabled.
            binding?.run {
                val isEnabled = if (value) {
                    hide(title)
                    hide(subTitle)
                    show(progressBar)
                    false
                } else {
                    show(title)
                    show(subTitle)
                    hide(progressBar)
                    this@CombineActionButton.isEnabled
                }
                isClickable = isEnabled
            }
        }

    /**
     * The setter writes to the view before storing, but the initial empty value never reaches the
     * view, so text from XML stays until this is set.
     */
    var title: String = String.emptyString()
        set(value) {
            binding?.title?.text = value
            field = value
        }

    var subTitle: String = String.emptyString()
        set(value) {
            binding?.subTitle?.text = value
            field = value
        }

    init {
        // Attributes are read only when inflated with attrs; the color defaults to white, and a
        // missing appearance or background falls back to 0.
        attrs?.also {
            val ta = context.obtainStyledAttributes(it, ActionButtonStyleable.ActionButton, 0, 0)
            val loaderColor = ta.getColor(ActionButtonStyleable.progressColor, Color.WHITE)
            binding?.progressBar?.indeterminateDrawable?.setColorFilter(loaderColor, PorterDuff.Mode.MULTIPLY)
            binding?.title?.text = ta.getString(ActionButtonStyleable.text)
            binding?.subTitle?.text = ta.getString(ActionButtonStyleable.text)
            val styleId = ta.getResourceId(ActionButtonStyleable.textAppearance, 0)
            binding?.title?.let { title -> TextViewCompat.setTextAppearance(title, styleId) }
            binding?.subTitle?.let { subTitle -> TextViewCompat.setTextAppearance(subTitle, styleId) }
            val background = ta.getResourceId(ActionButtonStyleable.background, 0)
            binding?.root?.setBackgroundResource(background)
            // Recycled only after every attribute has been read.
            ta.recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding = viewBinding
        progress = progress
        if (title.isNotEmpty()) viewBinding.title.text = title
        if (subTitle.isNotEmpty()) viewBinding.subTitle.text = subTitle
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // While detached the setters update just their fields; the binding and the stored
        // values are restored on attach.
        binding = null
    }

    fun setEllipsize(walue: TextUtils.TruncateAt?) {
        viewBinding.title.ellipsize = walue
    }

    override fun setEnabled(enabled: Boolean) {
        // Clickability and background follow the view's enabled state
        super.setEnabled(enabled)
        isClickable = enabled
        if (enabled) setBackgroundResource(ButtonDrawables.enabled)
        else setBackgroundResource(ButtonDrawables.disabled)
    }
}
