/*
 * Shows a circular progress with a count, a description, a caption and an icon, and swaps all of
 * them for a loading bar while loading is true. Each property setter pushes its value into the
 * inflated binding and then stores it. The initial values are therefore never written to the
 * views, and the layout's own contents show until a property is first assigned.
 */
package ru.renrevo.app.widgets

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ui.binding.CircleProgressBinding
import app.res.ColorIds
import app.res.DrawableIds
import ru.renrevo.common.extensions.emptyString

/**
 * Представляет вид виджета прогресса со статусом.
 */
class BeamStatusView : FrameLayout {

    private var binding: CircleProgressBinding? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0)

    init {
        binding = CircleProgressBinding.inflate(LayoutInflater.from(context), this)
    }

    var count: String = String.emptyString()
        set(value) {
            binding?.titleView?.text = value
            field = value
        }

    var description: String = String.emptyString()
        set(value) {
            binding?.subtitleView?.text = value
            field = value
        }

    /**
     * While loading, the touch area stops being clickable, so the listener set through
     * setOnClickListener gets no taps.
     */
    var loading: Boolean = false
        set(value) {
            field = value
            binding?.also {
                it.loadingBar.isVisible = value
                it.progressView.isVisible = !value
                it.titleView.isVisible = !value
                it.subtitleView.isVisible = !value
                it.captionView.isVisible = !value
                it.touchLayout.isClickable = !value
            }
        }

    var logo: Int = DrawableIds.beamStatusLogo
        set(value) {
            binding?.iconView?.setImageResource(value)
            field = value
        }

    var productTitle: String = String.emptyString()
        set(value) {
            binding?.captionView?.text = value
            field = value
        }

    var progress: Float = 0f
        set(value) {
            binding?.progressView?.progress = value
            field = value
        }

    /**
     * Takes a colour resource id: the progress view receives the id itself, while the loading bar
     * gets the resolved colour applied with MULTIPLY.
     */
    var progressColor: Int = ColorIds.beamProgressDefault
        set(value) {
            binding?.progressView?.progressColor = value
            val color = ContextCompat.getColor(context, value)
            binding?.loadingBar?.indeterminateDrawable?.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
            field = value
        }

    /**
     * Clicks are taken by the inner touch area rather than by this frame.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding?.touchLayout?.setOnClickListener(l)
    }

}
