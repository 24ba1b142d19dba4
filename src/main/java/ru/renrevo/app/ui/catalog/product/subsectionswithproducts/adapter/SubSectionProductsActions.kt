/*
 * Callbacks a sub-section row fires for deep-link taps and sub-section selections.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts.adapter

interface SubSectionProductsActions {
    fun onDeepLink(deepLink: String)
    fun onCategorySelected(categoryId: Int)
    fun onTagSelected(tagName: String, tagSection: String)
}
