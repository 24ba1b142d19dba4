/*
 * Binds a TransactionUIO to a DetailRowBinding row, putting the comment into the subtitle and a
 * signed kgl count into the footer. isForViewType selects this delegate for positions holding a
 * TransactionUIO.
 */
package ru.renrevo.app.ui.history.purchases.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.ViewBindingDelegate
import app.ui.binding.DetailRowBinding
import ru.renrevo.app.core.extension.formatInt
import ru.renrevo.app.domain.model.TransactionUIO

class TransactionDelegate : ViewBindingDelegate<TransactionUIO>() {

    override fun isForViewType(
        items: List<*>,
        position: Int,
    ): Boolean {
        return items[position] is TransactionUIO
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ): DetailRowBinding {
        return DetailRowBinding.inflate(layoutInflater, parent, false)
    }

    override fun bind(item: TransactionUIO, holder: ViewBindingDelegate.BindingHolder) {
        val binding = DetailRowBinding.bind(holder.containerView)
        binding.subtitle.text = item.comment
        // Type 1 is an accrual, anything else a write-off
        binding.footer.text = item.let {
            "${if (it.type == 1) "+" else "-"}${it.kglCnt.formatInt()}"
        }
    }
}
