/*
 * Renders a DataProgressItem row and, when the list uses a StaggeredGridLayoutManager, stretches
 * it across every column; under any other layout manager the row keeps its normal layout params.
 * The item carries no data, so bind only touches those layout params.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.binding.ConstraintLayoutBinding

class FullSpanDelegate :
    ViewBindingDelegate<DataProgressItem>() {
    override fun isForViewType(
        items: List<*>,
        position: Int
    ): Boolean {
        return items[position] is DataProgressItem
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ConstraintLayoutBinding {
        return ConstraintLayoutBinding.inflate(layoutInflater, parent, false)
    }

    override fun bind(
        item: DataProgressItem,
        holder: ViewBindingDelegate.BindingHolder
    ) {
        val layoutParams = holder.containerView.layoutParams
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.setFullSpan(true)
        }
    }
}
