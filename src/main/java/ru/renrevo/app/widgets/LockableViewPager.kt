/*
 * A ViewPager whose user paging can be switched off. While swipeLocked is true, which is the
 * default, touch interception, touch handling, key paging and horizontal scroll queries all return
 * false. When it is unlocked, each of these defers to ViewPager. Methods not overridden here, such
 * as setCurrentItem, are unaffected by the lock.
 */
package ru.renrevo.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class LockableViewPager constructor(
    context: Context,
    attrs: AttributeSet
) : ViewPager(context, attrs) {
    private var swipeLocked = true

    fun getSwipeLocked(): Boolean = swipeLocked

    fun setSwipeLocked(locked: Boolean) {
        swipeLocked = locked
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return !swipeLocked && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return !swipeLocked && super.onTouchEvent(ev)
    }

    override fun executeKeyEvent(event: KeyEvent): Boolean {
        return !swipeLocked && super.executeKeyEvent(event)
    }

    /**
     * Returning false while locked makes scrolling parents treat the pager as unable to scroll
     * horizontally.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        return !swipeLocked && super.canScrollHorizontally(direction)
    }
}
