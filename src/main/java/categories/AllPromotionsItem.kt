/*
 * A single shared row object, so its divider flag persists between uses.
 */
package categories

object AllPromotionsItem : CatalogListItem {

    override var showDivider: Boolean = true

    override fun uniqueTag(): String = "AllPromotionsItem"
}
