/*
 * Binds OneRangeViewItem filter rows to a single-thumb seek bar that runs in percent of the
 * property's min..max span. bind sets the title and installs a listener that maps the thumb back
 * into property units and writes the result into the item. It then places the thumb from the
 * item's current value and applies the disabled look. When a touch starts, the property and its
 * max are reported to the optional RangeSelectionListener.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.ViewBindingDelegate
import app.ui.binding.RangeFilterBinding
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import ru.renrevo.app.core.extension.formatFloatShort
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.show

class RangeDelegateAdapter(
    private val rangeSelectionListener: RangeSelectionListener?
) : ViewBindingDelegate<OneRangeViewItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is OneRangeViewItem
    }

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) =
        RangeFilterBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: OneRangeViewItem, holder: BindingHolder) {
        val binding = RangeFilterBinding.bind(holder.containerView)

        binding.textFirst.text = item.title

        val min = item.property.min
        val max = item.property.max
        val delta = max - min

        // Shows the value, then the units after two spaces. trim drops the trailing spaces when
        // units is null.
        fun bindText() {
            val value = item.value.formatFloatShort()
            val text = value + "  " + (item.units ?: "")
            binding.textThird.text = text.trim()
        }

        // The seek bar works in percent (0..100) of the property's range
        binding.rangeSeekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar?,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // Example: min 10, max 50, thumb at 25 gives 25 × (40 / 100) + 10 = 20; the item's
                // value is updated in place unless the row is disabled.
                if (!item.disabled) item.value = leftValue * (delta / 100) + min
                bindText()
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                // Passes the range's upper bound max, not the item's current value.
                rangeSelectionListener?.onRangeSelected(item.property, max)
            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }
        })
        // Skipped when the range is empty or inverted, so there is no division by zero. For
        // example, min 10, max 50 and value 30 give (20 × 100 / 40) = 50, clamped to 0..100.
        if (delta > 0) {
            binding.rangeSeekBar.setProgress(
                ((item.value - min) * 100f / delta).coerceAtLeast(0f).coerceAtMost(100f)
            )
        }
        applyDisabledState(holder, item.disabled)
    }

    /**
     * Alpha and visibility are reset in the else branch so a recycled row does not keep the dimmed
     * look of a disabled item.
     */
    private fun applyDisabledState(holder: BindingHolder, disabled: Boolean) {
        val binding = RangeFilterBinding.bind(holder.containerView)

        binding.rangeSeekBar.isEnabled = !disabled
        binding.root.isEnabled = !disabled

        if (disabled) {
            binding.textFirst.alpha = 0.5f
            binding.textSecond.hide()
            binding.textThird.hide()

            // If this fires the range listener, the item's value stays unchanged because that
            // listener skips disabled rows.
            binding.rangeSeekBar.setProgress(0f)
            binding.rangeSeekBar.alpha = 0.5f
        } else {
            binding.textSecond.show()
            binding.textThird.show()
            binding.textFirst.alpha = 1f
            binding.rangeSeekBar.alpha = 1f
        }
    }
}
