package shops

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.adapter.ViewBindingDelegate
import items.ShopRemainsItem
import res.R
import ru.renrevo.app.core.extension.formatUpToTwoDecimals

/**
 * Draws a shop of the product remains list: address, remains in the product's units and the
 * distance (hidden when it formats as "0"); a tap on the row chooses the shop.
 */
class ShopRemainsDelegate(
    private val selectShopListener: SelectShopListener
) : ViewBindingDelegate<ShopRemainsItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is ShopRemainsItem

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        val view = inflater.inflate(R.layout.item_shop_remains, parent, false)
        return ViewBinding { view }
    }

    override fun bind(item: ShopRemainsItem, holder: BindingHolder) {
        val view = holder.containerView
        view.findViewById<TextView>(R.id.shopRemainsAddress).text = item.shop.address
        view.findViewById<TextView>(R.id.shopRemainsCount).text =
            "${item.shop.remains.formatUpToTwoDecimals()} ${item.units}"
        val distance = item.shop.distance.formatUpToTwoDecimals()
        view.findViewById<TextView>(R.id.shopRemainsDistance).apply {
            isVisible = distance != "0"
            text = view.context.getString(R.string.distanceValue, distance)
        }
        view.setOnClickListener { selectShopListener.onShopSelected(item.shop.id) }
    }
}
