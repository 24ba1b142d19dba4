/*
 * Renders a TextItem as a full-span text frame, showing its value after conversion by toSpanned.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.ui.binding.TextFrameBinding
import ru.renrevo.common.extensions.toSpanned
import ru.renrevo.app.ui.common.adapter.delegates.TextItem

class TextItemDelegate : ViewBindingDelegate<TextItem>() {

    override fun isForViewType(items: List<*>, position: Int) = items[position] is TextItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): TextFrameBinding {
        return TextFrameBinding.inflate(layoutInflater, parent, false)
    }

    override fun bind(item: TextItem, holder: BindingHolder) {
        // The binding is rebuilt from the holder's view on each bind rather than kept on the
        // holder.
        val binding = TextFrameBinding.bind(holder.containerView)
        // Only StaggeredGridLayoutManager params carry isFullSpan; under any other layout manager
        // the check fails and this step is skipped.
        holder.containerView.layoutParams.let {
            if (it is StaggeredGridLayoutManager.LayoutParams) {
                it.isFullSpan = true
            }
        }
        // The view shows what toSpanned builds from value, not the raw string.
        binding.textView.text = item.value.toSpanned()
    }
}
