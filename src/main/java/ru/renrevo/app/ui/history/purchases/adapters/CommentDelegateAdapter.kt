/*
 * Renders a CommentItem as a two-line row, with the comment as the title and the signed kgl count
 * as the subtitle.
 */
package ru.renrevo.app.ui.history.purchases.adapters

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.TwoTextBinding
import ru.renrevo.app.core.extension.formatInt

class CommentDelegateAdapter : ViewBindingDelegate<CommentItem>() {
    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is CommentItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) = TwoTextBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: CommentItem, holder: BindingHolder) {
        with(TwoTextBinding.bind(holder.containerView)) {
            titleText.text = item.data.comment
            // The sign comes from type, not from the count. For example, type -1 with count 5
            // shows "-" before the formatted 5, and any type other than 1 or -1 adds no sign.
            subtitleText.text = when (item.data.type) {
                1 -> "+" + item.data.kglCnt.formatInt()
                -1 -> "-" + item.data.kglCnt.formatInt()
                else -> item.data.kglCnt.formatInt()
            }
        }
    }
}
