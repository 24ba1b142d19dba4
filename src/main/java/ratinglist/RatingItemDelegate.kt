package ratinglist

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.ViewBindingDelegate
import app.ui.binding.DetailRowBinding
import res.R
import ru.renrevo.app.core.extension.formatPriceFixed
import ru.renrevo.app.core.extension.formatUpToThreeDecimals
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem

/**
 * A product row of the purchase rating: its name, how much of it was bought and for how much. A tap
 * on the row opens the product; a tap on the sum adds it to the basket again.
 */
class RatingItemDelegate(
    private val itemClicked: ItemClickListener,
    private val basketActions: ProductClickListener?,
    private val formattingService: DateFormatter,
) : ViewBindingDelegate<ProductItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is ProductItem

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
        DetailRowBinding.inflate(inflater, parent, false)

    override fun bind(item: ProductItem, holder: BindingHolder) {
        val binding = DetailRowBinding.bind(holder.containerView)
        val rating = itemClicked.findRating(item.product.id)
        binding.title.text = item.product.name
        // Without a rating for the product only its name is shown.
        binding.subtitle.text = rating?.let { "${it.summaryCount.formatUpToThreeDecimals()} ${it.measure}" }.orEmpty()
        binding.footer.text = rating?.let {
            holder.containerView.context.getString(R.string.formatted_price, it.summaryPrice.formatPriceFixed())
        }.orEmpty()
        binding.root.setOnClickListener { itemClicked.onProductClick2(item) }
        binding.footer.setOnClickListener { basketActions?.onProductLongClick(item) }
    }
}
