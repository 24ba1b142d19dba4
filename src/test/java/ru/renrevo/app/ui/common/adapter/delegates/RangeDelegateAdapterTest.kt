/*
 * Checks two row delegates bound to real views under Robolectric. The one-value range row's seek
 * bar is laid out at 1000 by 40 pixels and dragged by synthetic touches. The divider row's height
 * must follow a rebind.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import android.app.Application
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.adapter.ViewBindingDelegate
import app.ui.binding.DividerBinding
import app.ui.binding.RangeFilterBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.core.model.filter.FilterProperty

/** The one-value range filter row shows the item's value and takes a new one from a drag of its thumb; a divider row takes its item's height. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RangeDelegateAdapterTest {
    @Test
    fun draggingTheThumbSetsTheValueInThePropertysUnits() {
        // Records the value of every listener call, so the number of calls is checked too.
        val selected = mutableListOf<Float>()
        val delegate = RangeDelegateAdapter(object : RangeSelectionListener {
            override fun onRangeSelected(property: FilterProperty.RangeProperty, max: Float) { selected += max }
        })
        val item = OneRangeViewItem("Fat", FilterProperty.RangeProperty(10f, 50f, 10f, 30f, false, false), "%", false)
        val holder = delegate.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0) as ViewBindingDelegate.BindingHolder
        delegate.onBindViewHolder(item, holder)
        val binding = RangeFilterBinding.bind(holder.containerView)
        // The bound value 30 is shown with two spaces before the unit.
        assertEquals("30  %", binding.textThird.text.toString())

        val bar = binding.rangeSeekBar
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY))
        // Measuring and laying out gives the bar its 1000-pixel width, which the touch at x 745 is
        // read against.
        bar.layout(0, 0, 1000, 40)
        // 3/4 along the track (thumb radius 10px at mdpi) is 75 percent: 10 + 0.75 * 40 = 40.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 745f, 20f, 0))
        // Both events sit at the same x, so the up event ends the gesture where the down event put
        // the thumb.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 745f, 20f, 0))
        assertEquals(40f, item.value, 0.01f)
        assertEquals("40  %", binding.textThird.text.toString())
        // The listener is called exactly once and receives 50, not the dragged value 40.
        assertEquals(listOf(50f), selected)
    }

    @Test // A divider row bound again with a taller item takes its new height at the next measure
    fun dividerReboundWithANewHeightIsMeasuredAgain() {
        val delegate = RangeViewDelegate()
        val holder = delegate.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0) as ViewBindingDelegate.BindingHolder
        val width = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY)
        val height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // The first bind at 1dp is measured and laid out, so the rebind changes a view that
        // already has a layout.
        delegate.onBindViewHolder(DividerItem(heightDps = 1), holder)
        holder.containerView.measure(width, height)
        holder.containerView.layout(0, 0, 300, holder.containerView.measuredHeight)
        delegate.onBindViewHolder(DividerItem(heightDps = 8), holder)
        holder.containerView.measure(width, height)
        // At the default mdpi density 8dp is 8 pixels, so the divider must report 8 after the
        // second measure.
        assertEquals(8, DividerBinding.bind(holder.containerView).divider.measuredHeight)
    }
}
