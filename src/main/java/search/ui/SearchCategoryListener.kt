/*
 * Callbacks for category rows: the tapped item and the query to highlight.
 */
package search.ui

import categories.CategoryItem

interface SearchCategoryListener {
    fun onCategorySelected(categoryItem: CategoryItem)
    fun getCategoryQuery(): String?
}
