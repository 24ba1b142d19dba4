/*
 * Wraps the fragment as a function object that passes each basket result unchanged to its basket
 * handler.
 */
package ru.renrevo.app.ui.catalog.product.details

import ru.renrevo.app.domain.model.Data
import ru.renrevo.core.model.basket.Basket

class BasketSetupForwarder(private val fragment: ProductDetailsFragment) : Function1<Data<Basket>, Unit> {
    override fun invoke(p1: Data<Basket>) {
        fragment.handleBasket(p1)
    }
}
