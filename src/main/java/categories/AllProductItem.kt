/*
 * Data for a catalog row that opens all products of one brand; its diff tag joins the title with
 * the brand's string form.
 */
package categories

import ru.renrevo.app.ui.catalog.CatalogPage

data class AllProductItem(
    val title: String,
    val brand: CatalogPage.Brand,
    override var showDivider: Boolean = true
) : CatalogListItem {

    override fun uniqueTag(): String = title + brand
}
