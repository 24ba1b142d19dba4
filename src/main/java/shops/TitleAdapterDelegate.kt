/*
 * Binds the header row: the caption shows the title string resource, the text shows the
 * description, and tapping anywhere on the row calls the city listener.
 */
package shops

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.ViewBindingDelegate
import app.ui.binding.DividerRowBinding3 as DividerRowBinding

internal class TitleAdapterDelegate(private val onClick: CityClickListener) : ViewBindingDelegate<HeaderItem>() {

    /**
     * Handles only HeaderItem rows, which the shop adapter places first when present.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is HeaderItem
    }

    override fun bind(
        item: HeaderItem,
        holder: BindingHolder
    ) {
        val binding = DividerRowBinding.bind(holder.containerView)
        binding.caption.setText(item.title)
        binding.title.text = item.description
        binding.root.setOnClickListener { onClick.onCityClick() }
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): DividerRowBinding {
        return DividerRowBinding.inflate(layoutInflater, parent, false)
    }
}
