/*
 * Shows StringResItem rows in a single text view. Positions holding a StringResItem are routed
 * here, createBinding inflates the layout unattached, and bind resolves the resource id against
 * the view's context.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.SingleTextBinding2

class StringResDelegate : ViewBindingDelegate<StringResItem>() {

    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is StringResItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): SingleTextBinding2 {
        return SingleTextBinding2.inflate(layoutInflater, parent, false)
    }

    override fun bind(item: StringResItem, holder: BindingHolder) {
        val binding = SingleTextBinding2.bind(holder.containerView)
        binding.textView.text = holder.containerView.context.getString(item.resId)
    }
}
