/*
 * A category row; the diff tag joins the title with the numeric id.
 */
package categories

data class CategoryItem(
    val id: Int,
    val title: String,
    val icon: String?,
    val isAvailable: Boolean,
    override var showDivider: Boolean = true
) : CatalogListItem {

    override fun uniqueTag(): String = title + id
}
