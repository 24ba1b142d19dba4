/*
 * Renders a ChequeMasterUIO as a TextBlockBinding row in a delegate-based list. isForViewType
 * claims positions holding that type, createBinding inflates the layout, and bind fills the text
 * fields. Shop number and cheque summary are formatted through AppResources string resources.
 */
package ru.renrevo.app.ui.history.purchases.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.res.AppResources
import app.adapter.ViewBindingDelegate
import app.ui.binding.TextBlockBinding
import ru.renrevo.app.core.extension.formatUpToTwoDecimals
import ru.renrevo.app.domain.model.ChequeMasterUIO

class ChequeMasterDelegate : ViewBindingDelegate<ChequeMasterUIO>() {

    override fun isForViewType(
        items: List<*>,
        position: Int,
    ): Boolean {
        return items[position] is ChequeMasterUIO
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ): TextBlockBinding {
        return TextBlockBinding.inflate(layoutInflater, parent, false)
    }

    override fun bind(item: ChequeMasterUIO, holder: ViewBindingDelegate.BindingHolder) {
        // Rebinds the holder's existing view, so that view must come from the TextBlockBinding
        // layout created by createBinding.
        val binding = TextBlockBinding.bind(holder.containerView)

        binding.textFour.text = holder.containerView.context.getString(
            AppResources.shopLabelRes,
            item.shop.number
        )
        binding.textThree.text = item.shop.address
        binding.textSix.text = holder.containerView.context.getString(
            AppResources.summaryLabelRes,
            item.summary.formatUpToTwoDecimals()
        )
        // Only values above zero get an explicit "+" before the formatted text. Zero gets no sign,
        // and negatives show only what formatUpToTwoDecimals prints.
        binding.textTwo.text =
            if (item.summaryKgl > 0) "+${item.summaryKgl.formatUpToTwoDecimals()}"
            else item.summaryKgl.formatUpToTwoDecimals()
    }
}
