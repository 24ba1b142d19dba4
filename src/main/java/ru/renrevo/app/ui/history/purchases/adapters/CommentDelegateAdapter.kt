package ru.renrevo.app.ui.history.purchases.adapters

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import binding.CommentBinding
import ru.renrevo.app.core.extension.formatInt

/**
 * Shows a comment with a signed kglCnt.
 */
class CommentDelegateAdapter : ViewBindingDelegate<FilterEventListener>() {
    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is FilterEventListener

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) = CommentBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: FilterEventListener, holder: BindingHolder) {
        with(CommentBinding.bind(holder.containerView)) {
            commentText.text = item.data.comment
            // Type 1 adds a plus and -1 a minus; any other type shows kglCnt unsigned. Type -1
            // with kglCnt 5 shows "-" followed by the formatted 5.
            countText.text = when (item.data.type) {
                1 -> "+" + item.data.kglCnt.formatInt()
                -1 -> "-" + item.data.kglCnt.formatInt()
                else -> item.data.kglCnt.formatInt()
            }
        }
    }
}
