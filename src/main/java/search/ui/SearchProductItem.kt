/*
 * One product search result. Its tag joins the title and the id, so "Milk" and "42" give "Milk42".
 */
package search.ui

import app.adapter.DiffItem

data class SearchProductItem(
    val id: String,
    val title: String,
    val price: Double,
    val units: String,
    val images: List<Map<Int, String>>?,
    val nsiCode: String
) : DiffItem {

    override fun uniqueTag(): String =
            "$title$id"
}
