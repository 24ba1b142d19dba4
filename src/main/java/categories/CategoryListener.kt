/*
 * Receives the catalog row clicks that the adapter delegate forwards.
 */
package categories

interface CategoryListener {
    fun onAllPromotionsClick()
    fun onCategoryPromotionClick(promoId: Int)
    fun onAllProductClick()
    fun onCategoryItemClick(item: CategoryItem)
}
