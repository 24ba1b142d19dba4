/*
 * Shows a ProductDescriptionItem as one full-width text row. The delegate claims positions holding
 * that type and inflates a TitleTextBinding. On bind, it stretches the row over every
 * staggered-grid column and then fills it with the description, converted by toSpanned.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.binding.TitleTextBinding
import ru.renrevo.common.extensions.toSpanned

class ProductInfoDelegate(private val listener: ProductInfoListener? = null) :
    ViewBindingDelegate<ProductDescriptionItem>() {
    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is ProductDescriptionItem

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): TitleTextBinding =
        TitleTextBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: ProductDescriptionItem, holder: ViewBindingDelegate.BindingHolder) =
        with(TitleTextBinding.bind(holder.containerView)) {
            (holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan =
                true
            text.text = item.description.toSpanned()

        }
}
