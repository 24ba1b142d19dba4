/*
 * A promotion row; its diff tag joins the title with the promotion id.
 */
package categories

data class CategoryPromotionItem(
    val id: Int,
    val title: String,
    val icon: String?,
    override var showDivider: Boolean = true
) : CatalogListItem {

    override fun uniqueTag(): String = title + id
}
