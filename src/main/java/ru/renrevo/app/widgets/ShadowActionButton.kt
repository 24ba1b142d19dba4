/*
 * A button built from an inflated ProgressOverlayBinding that shows a title, an optional icon and
 * a progress spinner on a swappable background. Styled XML attributes are applied once after
 * inflation. After that, Java-style setters store a value in a private field and push it to one
 * view. progress and setEnabled both decide whether this view and overlayLayout accept clicks, and
 * click listeners are attached to the overlay. The value -1 stands for no icon throughout.
 */
package ru.renrevo.app.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.res.ColorIds
import app.res.DrawableIds
import app.ui.binding.ProgressOverlayBinding
import androidx.core.content.ContextCompat
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.show
import ru.renrevo.common.extensions.emptyString
import resources.ActionButtonAttrs
import drawables.AppDrawables

class ShadowActionButton : FrameLayout {

    private var binding: ProgressOverlayBinding? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        // The binding must be inflated first, since applying attributes writes straight into its
        // views.
        inflateBinding()
        applyStyledAttributes(attrs)
    }

    private fun inflateBinding() {
        binding = ProgressOverlayBinding.inflate(LayoutInflater.from(context), this)
    }

    private fun applyStyledAttributes(attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, ActionButtonAttrs.STYLEABLE, 0, 0)
        // XML values go straight to the views, except the icon, which goes through setIcon. So
        // getTitle and getBackgroundResId keep their defaults after inflation.
        binding?.messageView?.text = array.getString(ActionButtonAttrs.title)
        binding?.progressBar?.indeterminateDrawable?.setColorFilter(
            array.getColor(ActionButtonAttrs.progressColor, Color.WHITE),
            PorterDuff.Mode.MULTIPLY
        )
        // A missing icon attribute yields -1, which setIcon treats as no icon and hides imageView.
        setIcon(array.getResourceId(ActionButtonAttrs.icon, -1))
        binding?.contentLayout?.setBackgroundResource(
            array.getResourceId(ActionButtonAttrs.backgroundRes, AppDrawables.actionButtonBackground)
        )
        binding?.messageView?.setTextColor(array.getColor(ActionButtonAttrs.titleTextColor, Color.WHITE))
        array.recycle()
    }

    private var progressFlag: Boolean = false

    var progress: Boolean
        get() = progressFlag
        set(value) {
            progressFlag = value

            if (value) {
                binding?.messageView?.hide()
                binding?.imageView?.hide()
                binding?.progressBar?.show()
                isClickable = false
                binding?.overlayLayout?.isClickable = false
            } else {
                binding?.messageView?.show()
                binding?.progressBar?.hide()
                // The icon comes back only if one is set, and overlayLayout becomes clickable only
                // while enabled, so ending progress on a disabled button keeps the overlay from
                // taking taps.
                if (icon != -1) {
                    binding?.imageView?.show()
                }
                isClickable = true
                binding?.overlayLayout?.isClickable = isEnabled
            }
        }

    private var backgroundResId: Int = AppDrawables.actionButtonBackground

    fun getBackgroundResId(): Int = backgroundResId

    /**
     * This Int overload takes a drawable resource and is separate from
     * View.setBackground(Drawable).
     */
    fun setBackground(value: Int) {
        backgroundResId = value
        binding?.contentLayout?.setBackgroundResource(value)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        isClickable = enabled

        binding?.overlayLayout?.isClickable = enabled

        // Enabling or disabling replaces any background set earlier through setBackground or XML
        // with one of two fixed drawables.
        if (enabled) {
            setBackground(AppDrawables.actionButtonBackground)
        } else {
            setBackground(DrawableIds.actionButtonDisabled)
        }
    }

    private var titleTextColor: Int = ColorIds.actionButtonTitle

    fun getTitleTextColor(): Int = titleTextColor

    fun setTitleTextColor(value: Int) {
        titleTextColor = value
        // The value is a color resource. The getter returns the last value passed here, not the
        // XML color.
        binding?.messageView?.setTextColor(ContextCompat.getColor(context, value))
    }

    private var title: String = String.emptyString()

    fun getTitle(): String = title

    fun setTitle(value: String) {
        title = value
        binding?.messageView?.text = value
    }

    /**
     * The default true reaches messageView only once setTextAllCaps is called.
     */
    private var textAllCaps: Boolean = true

    fun getTextAllCaps(): Boolean = textAllCaps

    fun setTextAllCaps(value: Boolean) {
        textAllCaps = value
        binding?.messageView?.isAllCaps = value
    }

    private var icon: Int = -1

    fun getIcon(): Int = icon

    fun setIcon(value: Int) {
        icon = value

        if (icon == -1) {
            binding?.imageView?.hide()
        } else {
            binding?.imageView?.show()
            binding?.imageView?.setImageResource(icon)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The binding is kept, since its views stay children of this view across reattach.
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The listener goes to overlayLayout rather than this view, so the overlay's clickability,
        // set by progress and setEnabled, decides whether taps arrive.
        binding?.overlayLayout?.setOnClickListener(l)
    }
}
