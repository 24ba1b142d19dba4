/*
 * A loading placeholder entry; every instance returns the same fixed tag.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts.adapter

import app.adapter.DiffItem

class LoadingItem : DiffItem {
    override fun uniqueTag(): String {
        return "CatalogGridSubSectionWithProductListLoadingItem"
    }
}
