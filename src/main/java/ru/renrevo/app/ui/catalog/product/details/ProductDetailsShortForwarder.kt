/*
 * Function object that passes each item-list result unchanged to the fragment's list-update
 * handler.
 */
package ru.renrevo.app.ui.catalog.product.details

import app.adapter.DiffItem
import ru.renrevo.app.domain.model.Data

class ProductDetailsShortForwarder(private val fragment: ProductDetailsFragment) : Function1<Data<List<DiffItem>>, Unit> {
    override fun invoke(p1: Data<List<DiffItem>>) {
        fragment.handleProductListUpdate(p1)
    }
}
