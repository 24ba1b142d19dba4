/*
 * Builds the flat list of catalog rows and hands it to the delegate adapter. Setting header or
 * loading rebuilds at once. Changing items2, showPromotions or productItem does not, so rebuild
 * must be called after those. While loading, the list holds only the progress row.
 */
package categories

import androidx.collection.SparseArrayCompat
import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import beam.BeamCatalogFilter
import ru.renrevo.core.model.catalog.CatalogEntry
import ru.renrevo.app.ui.common.adapter.delegates.DataProgressItem
import ru.renrevo.core.model.catalog.Category
import ru.renrevo.core.model.catalog.CategoryPromotion

import javax.inject.Inject

class CategoryItemsController @Inject constructor(
    delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>
) : DelegateAdapter(delegates) {

    var items2: List<CatalogEntry>? = null
    var header: BeamCatalogFilter? = null
        set(value) {
            field = value
            rebuild()
        }

    var showPromotions: Boolean = false

    var productItem: AllProductItem? = null

    var loading: Boolean = false
        set(value) {
            field = value
            rebuild()
        }

    /**
     * In the order header, promotions row, product row, then the mapped entries. For example,
     * promotions on, a product row and two categories give four rows, and only the second category
     * hides its divider.
     */
    fun rebuild() {
        val items = mutableListOf<DiffItem>()
        if (loading) {
            items.add(DataProgressItem)
        } else {
            header?.let(items::add)
            if (showPromotions) items.add(AllPromotionsItem)
            // Mapped rows are new instances each time, so their divider starts as true.
            val newItems = items2?.map { item ->
                when (item) {
                    is Category -> CategoryItem(item.id, item.name, item.icon, item.isAvailable)
                    is CategoryPromotion -> CategoryPromotionItem(item.id, item.name, item.icon)
                }
            }
            productItem?.let { items.add(it) }
            newItems?.let(items::addAll)
            // Shared rows are reused across rebuilds, so restore their divider first
            listOf(AllPromotionsItem, productItem).forEach { (it as? CatalogListItem)?.showDivider = true }
            // The last entry of the list has no divider below it
            (items.lastOrNull() as? CatalogListItem)?.showDivider = false
        }

        setItems(items)
    }
}
