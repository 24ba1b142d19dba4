/*
 * Wraps a shop as a search-result item and draws it. The delegate fills a two-line row from the
 * shop and reports a tap on the whole row, with that shop, to the ShopClickListener.
 */
package shopsearch

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.DiffItem
import app.adapter.ViewBindingDelegate
import app.ui.binding.DividedTextRowBinding
import ru.renrevo.core.model.shop.ShopLocation

/** A search result row: the shop's address over its number and subway station. */
class ShopClickItem(val shop: ShopLocation) : DiffItem {
    /**
     * The shop id is the diff tag, so two items for the same shop count as the same row.
     */
    override fun uniqueTag(): String = shop.id.toString()
}

class ShopClickDelegate(private val onClick: ShopClickListener) : ViewBindingDelegate<ShopClickItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is ShopClickItem

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): DividedTextRowBinding =
        DividedTextRowBinding.inflate(inflater, parent, false)

    override fun bind(item: ShopClickItem, holder: BindingHolder) {
        val binding = DividedTextRowBinding.bind(holder.containerView)
        binding.primaryText.text = item.shop.address
        // listOfNotNull drops a missing subway station. For example, shop number 12 with station S
        // gives "№ 12, S", and without a station it gives "№ 12".
        binding.secondaryText.text = listOfNotNull("\u2116 " + item.shop.number, item.shop.subwayStation).joinToString(", ")
        holder.containerView.setOnClickListener { onClick.onSearchResultSelected(item.shop) }
    }
}
