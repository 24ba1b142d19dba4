/*
 * Binds a RangeViewItem to a two-thumb RangeSeekBar that works in percent, converting between the
 * property's min..max and 0..100 in both directions. bind sets the title, attaches a fresh
 * RangeChangeListener, places the thumbs from the item's current values and then applies the
 * disabled state. While the user drags, the listener writes new values straight into the item and
 * refreshes the value labels. When a drag ends, it reports the selection to the optional
 * MinMaxRangeSelectionListener.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.RangeFilterExtendedBinding
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import ru.renrevo.app.core.extension.formatFloatShort
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.show
import kotlin.math.max

class RangeSelectorDelegate(private val rangeSelectionListener: MinMaxRangeSelectionListener?) :
    ViewBindingDelegate<RangeViewItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is RangeViewItem
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): RangeFilterExtendedBinding {
        return RangeFilterExtendedBinding.inflate(layoutInflater, parent, false)
    }

    override fun bind(
        item: RangeViewItem,
        holder: ViewBindingDelegate.BindingHolder
    ) {
        // The binding is rebuilt from the holder's view on each call rather than cached.
        with(RangeFilterExtendedBinding.bind(holder.containerView)) {
            textSecond.text = item.title

            val max = item.property.max
            val min = item.property.min
            // This is zero when min equals max, which gives the listener a scale of zero and skips
            // the thumb placement below.
            val intervalRange = max - min
            // the seek bar works in percent (0..100); scale and offset map it back to the property range
            rangeSeekBar.setOnRangeChangedListener(
                RangeChangeListener(
                    item,
                    intervalRange / 100,
                    min,
                    this@RangeSelectorDelegate,
                    holder
                )
            )

            // Guards the division; with an empty or inverted range the thumbs stay wherever the
            // recycled view left them.
            if (intervalRange > 0f) {
                // With min 10 and interval 100, a currentMin of 60 gives 50 percent. Values
                // outside the range clamp to 0 or 100.
                val firstValue = max((item.currentMin - min) * 100 / intervalRange, 0f)
                    .coerceAtMost(100f)

                val secondValue = max((item.currentMax - min) * 100 / intervalRange, 0f)
                    .coerceAtMost(100f)

                rangeSeekBar.setProgress(firstValue, secondValue)
            }
            // Runs after setProgress so that a disabled row ends up with both thumbs at 0,
            // whatever was placed above.
            applyDisabledState(holder, item.isDisabled)
        }
    }

    /**
     * Appends the optional unit to each bound, and trim drops the trailing space when units is
     * null. Only onRangeChanged calls this, so the labels fill in once the bar reports a change.
     */
    private fun setValueTexts(holder: ViewBindingDelegate.BindingHolder, item: RangeViewItem) {
        with(RangeFilterExtendedBinding.bind(holder.containerView)) {
            val valueFirst = item.currentMin.formatFloatShort() + " ${item.units.orEmpty()}"
            val valueSecond = item.currentMax.formatFloatShort() + "  ${item.units.orEmpty()}"

            textFirst.text = valueFirst.trim()
            textFifth.text = valueSecond.trim()
        }
    }

    private fun applyDisabledState(holder: ViewBindingDelegate.BindingHolder, isDisabled: Boolean) {
        with(RangeFilterExtendedBinding.bind(holder.containerView)) {
            rangeSeekBar.setEnabled(!isDisabled)
            root.isEnabled = !isDisabled

            // Disabled hides the value labels, dims the title and bar, and resets the thumbs.
            // Enabled restores them but leaves the thumbs where bind placed them.
            if (isDisabled) {
                textSecond.alpha = 0.5f
                textFirstWide.hide()
                textThird.hide()
                textFirst.hide()
                textFifth.hide()
                rangeSeekBar.setProgress(0f, 0f)
                rangeSeekBar.alpha = 0.5f
            } else {
                textFirstWide.show()
                textThird.show()
                textFirst.show()
                textFifth.show()
                textSecond.alpha = 1.0f
                rangeSeekBar.alpha = 1.0f
            }
        }
    }

    /**
     * Holds the row's item, so each bind replaces the listener to keep updates going to the
     * current item.
     */
    class RangeChangeListener(
        private val item: RangeViewItem,
        private val scale: Float,
        private val offset: Float,
        private val delegate: RangeSelectorDelegate,
        private val holder: ViewBindingDelegate.BindingHolder
    ) : OnRangeChangedListener {
        override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
        }

        override fun onRangeChanged(
            view: RangeSeekBar,
            leftValue: Float,
            rightValue: Float,
            isFromUser: Boolean
        ) {
            // A disabled row keeps its stored selection while its bar shows the reset position.
            if (item.isDisabled) return
            // Converts percent back to property units: with scale 1 (interval 100) and offset 10,
            // 50 percent gives 60.
            item.currentMin = leftValue * scale + offset
            item.currentMax = rightValue * scale + offset

            delegate.setValueTexts(holder, item)
        }

        override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
            // Reports the values last stored by onRangeChanged each time a thumb is released.
            delegate.rangeSelectionListener?.onRangeSelected(item.property, item.currentMin, item.currentMax)
        }
    }
}
