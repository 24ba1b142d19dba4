/*
 * Callbacks for product rows: the tap details and the query to highlight.
 */
package search.ui

interface SearchProductListener {
    fun onProductClicked(productId: String, price: Double, nsiCode: String)
    fun getCategoryQuery(): String?
}
