/*
 * Function object that passes each string result unchanged to the fragment's share handler.
 */
package ru.renrevo.app.ui.catalog.product.details

import ru.renrevo.app.domain.model.Data

class ShareDataForwarder(private val fragment: ProductDetailsFragment) : Function1<Data<String>, Unit> {
    override fun invoke(p1: Data<String>) {
        fragment.handleShare(p1)
    }
}
