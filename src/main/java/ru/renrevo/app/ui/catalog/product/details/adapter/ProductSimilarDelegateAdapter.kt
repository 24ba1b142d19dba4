/*
 * Renders a similar-products row as a horizontal RecyclerView nested inside a parent list, filled
 * with catalog product cards. onViewHolderCreated sets up the inner list's layout, spacing and
 * animations for each new holder. bind then picks or creates an inner DelegateAdapter keyed by the
 * hash of the item's product ids, attaches it only if it differs from the current one, and pushes
 * the products. The inner adapters are cached in a map that all holders of this delegate share.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import app.adapter.ViewBindingDelegate
import app.ui.binding.RecyclerListBinding

import decor.ItemSizeDecoration
import decor.SpaceDecoration

import resources.R

import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.ui.common.adapter.delegates.CatalogProductDelegateAdapter
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener

/**
 * The listeners are handed to every inner CatalogProductDelegateAdapter it creates; the last two
 * may be null.
 */
class ProductSimilarDelegateAdapter(
    private val formattingService: DateFormatter,
    private val sizeDecorator: ItemSizeDecoration,
    private val commonActions: PromotionItemListener,
    private val basketActions: ProductClickListener?,
    private val extraFavoriteAction: ProductSelectListener? = null,
    private val beamActions: ProductPositionListener? = null,
) : ViewBindingDelegate<ProductSimilarViewItem>() {

    /**
     * Claims only positions holding a ProductSimilarViewItem.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is ProductSimilarViewItem
    }

    /**
     * Keyed by the hash of a product id list, so rows with equal id lists reuse one inner adapter,
     * even across holders.
     */
    private val adapters = HashMap<Int, DelegateAdapter>()

    /**
     * Decorations are set up here rather than in bind, because addItemDecoration appends and would
     * stack spacing on every rebind.
     */
    override fun onViewHolderCreated(holder: BindingHolder) {
        val binding = RecyclerListBinding.bind(holder.containerView)

        val itemSpaceDecoration = SpaceDecoration.create()

        binding.recyclerView.layoutManager =
            LinearLayoutManager(holder.containerView.context, RecyclerView.HORIZONTAL, false)

        // Keeps the horizontal inner list out of the parent's nested scrolling.
        binding.recyclerView.isNestedScrollingEnabled = false

        binding.recyclerView.addItemDecoration(itemSpaceDecoration)
        binding.recyclerView.addItemDecoration(sizeDecorator)
        (binding.recyclerView.itemAnimator as? DefaultItemAnimator)
            ?.supportsChangeAnimations = false
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerListBinding {
        return RecyclerListBinding.inflate(layoutInflater, parent, false)
    }

    override fun bind(item: ProductSimilarViewItem, holder: BindingHolder) {
        // Under a staggered grid parent this makes the row span all columns; with other layout
        // params the safe cast skips it.
        val binding = RecyclerListBinding.bind(holder.containerView)
        (holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)
            ?.isFullSpan = true

        //Смотрим, обновился ли список или остался тот же
        val newKey = item.products.map { it.product.id }.hashCode()
        val productAdapter = adapters.getOrPut(newKey) {
            val adapter = CatalogProductDelegateAdapter(
                basketActions,
                formattingService,
                commonActions,
                beamActions,
                extraFavoriteAction
            )
            val delegates = SparseArrayCompat<AdapterDelegate<DiffItem>>()
            // Registers the product card delegate under the catalog product view type.
            delegates.put(R.id.view_type_catalog_product, adapter as AdapterDelegate<DiffItem>)
            DelegateAdapter(delegates)
        }

        // Reassigning an adapter resets the inner list's views, so it is only done when the cached
        // adapter changes.
        if (binding.recyclerView.adapter != productAdapter) {
            binding.recyclerView.adapter = productAdapter
        }
        // Items are pushed on every bind, even when the adapter is reused.
        productAdapter.setItems(item.products)
    }

}
