/*
 * A ViewPager that can wrap its height to the shown page, keeps its adapter across detach and
 * attach, and routes key and touch input through a scrollLocked gate. In onMeasure, a first super
 * pass builds the children, then one child, or all of them, is measured with unbounded height to
 * pick an exact height for the final pass. onDetachedFromWindow parks the adapter in
 * pendingAdapter, and onAttachedToWindow restores it only when no other adapter was set meanwhile.
 */
package ru.renrevo.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class RecyclerViewPager constructor(context: Context, attrs: AttributeSet) : ViewPager(
    context, attrs
) {
    private var scrollLocked = false
    private var pendingAdapter: PagerAdapter? = null
    override fun executeKeyEvent(event: KeyEvent): Boolean {
        // While scrollLocked is true, this override and the three below report the event as
        // unhandled, so the pager neither pages by key nor by drag.
        return if (scrollLocked) false else super.executeKeyEvent(event)
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        return if (scrollLocked) false else super.canScrollHorizontally(direction)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (scrollLocked) false else super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (scrollLocked) false else super.onTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (adapter == null && pendingAdapter != null) {
            // Calling super.setAdapter directly re-installs the parked adapter without going
            // through any override.
            super.setAdapter(pendingAdapter)
        }
    }

    override fun onDetachedFromWindow() {
        pendingAdapter = adapter
        super.setAdapter(null)
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        // Wrap the height to the current page, or to the tallest child if the page is not found
        if (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            var height = 0
            // Pages are looked up by a tag equal to the page index as a string; for example,
            // currentItem 2 matches tag "2".
            val child = findViewWithTag<View>(currentItem.toString())
            if (child != null) {
                child.measure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                )
                height = child.measuredHeight
            } else {
                // With no tagged page the tallest child wins: heights 120, 300 and 180 give 300.
                // With no children the height stays 0.
                for (i in 0 until childCount) {
                    val innerView = getChildAt(i)
                    innerView.measure(
                        widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    )
                    val innerHeight = innerView.measuredHeight
                    if (innerHeight > height) {
                        height = innerHeight
                    }
                }
            }
            // In EXACTLY mode this block is skipped and the incoming spec is passed through
            // unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
