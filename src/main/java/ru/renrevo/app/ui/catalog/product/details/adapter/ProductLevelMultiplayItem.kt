/*
 * Wraps a list of field values shown together as one multi-value level row.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.DiffItem
import ru.renrevo.core.model.productdetails.FieldValue

data class ProductLevelMultiplayItem(
    val list: List<FieldValue>,
) : DiffItem {
    override fun uniqueTag(): String {
        // List.hashCode depends on the elements, so lists that are equal element by element give
        // the same tag.
        return "ProductLevelMultiplayItem" + this.list.hashCode()
    }
}
