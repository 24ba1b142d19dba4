package ru.renrevo.app.core.platform

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The bottom sheet behaviour of the map screens: a sheet that opens no higher than its view's top padding.
 */
class TopPaddedBottomSheet<V : View> : BottomSheetBehavior<V>() {

    abstract class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    }

    companion object {
        /**
         * The behaviour of [view]: the one its CoordinatorLayout params hold, else a new one set on them.
         */
        fun <V : View> from(view: V): TopPaddedBottomSheet<V> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
            @Suppress("UNCHECKED_CAST")
            (params?.behavior as? TopPaddedBottomSheet<V>)?.let { return it }
            return TopPaddedBottomSheet<V>().apply {
                isFitToContents = false
                expandedOffset = view.paddingTop
                params?.behavior = this
            }
        }
    }
}
