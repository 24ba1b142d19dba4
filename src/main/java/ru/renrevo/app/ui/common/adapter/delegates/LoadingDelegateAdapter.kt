/*
 * Shows a progress bar row for LoadingViewItem entries. Binding only matters under a staggered
 * grid, where it marks the row full span so the spinner stretches across all columns. The safe
 * cast leaves rows in other layout managers untouched.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.ui.binding.ProgressBarBinding

class LoadingDelegateAdapter : ViewBindingDelegate<LoadingViewItem>() {
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        val item = items[position]
        return item is LoadingViewItem
    }

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) =
        ProgressBarBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: LoadingViewItem, holder: BindingHolder) {
        (holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan =
            true
    }
}
