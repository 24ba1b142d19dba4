/*
 * Renders product search results and reports taps through an optional listener. Each bind marks
 * query matches in the product title with a font tag whose color follows the theme. The title goes
 * in the subtitle field, the price in the title field and the units in the extra field. An image
 * is loaded only when the item has one. A tap passes the id, price and code to the listener, and
 * with no listener taps do nothing.
 */
package search.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.ViewBindingDelegate
import app.ui.binding.ImageTextBinding3
import ru.renrevo.app.core.extension.setBestFitImage
import ru.renrevo.common.extensions.toSpanned
import ru.renrevo.common.ui.ThemeManager

/**
 * Слушатель действий кликов, и замены текстов на размеченный Spanned.
 */
class SearchProductAdapter(
    private val searchCategoryListener: SearchProductListener?
) : ViewBindingDelegate<SearchProductItem>() {

    private fun onItemClicked(item: SearchProductItem, view: View) {
        searchCategoryListener?.onProductClicked(item.id, item.price, item.nsiCode)
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is SearchProductItem
    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ImageTextBinding3 = ImageTextBinding3.inflate(
        layoutInflater,
        parent,
        false
    )

    override fun bind(item: SearchProductItem, holder: BindingHolder) {
        val binding = ImageTextBinding3.bind(holder.containerView)
        // Matching ignores case, and each match keeps the title's own letters. An empty query
        // matches between every character of the title.
        searchCategoryListener?.getCategoryQuery()?.let { query ->
            val line = Regex(Regex.escape(query), RegexOption.IGNORE_CASE).replace(item.title) {
                "<font color='${if (ThemeManager.isDarkTheme(holder.containerView.context)) "#ffffff" else "#000000"}'>${it.value}</font>"
            }.toSpanned()
            binding.subtitleText.text = line
        } ?: run {
            binding.subtitleText.text = item.title
        }
        // Shows the raw Double text, so a price of 150 appears as "150.0".
        binding.titleText.text = item.price.toString()
        binding.extraText.text = item.units
        // A null image list skips the loader call completely.
        item.images?.let {
            binding.photo.setBestFitImage(it)
        }
        // The listener is set again on each bind, so a recycled row reports its current product.
        binding.root.setOnClickListener { onItemClicked(item, it) }
    }
}
