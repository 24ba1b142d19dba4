/*
 * Host callbacks for product rows: open a product, show a description, add to basket, show IcInfo;
 * only showDescription takes non-null arguments.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.core.model.ssg.IcInfo

interface ProductDetailsListener {
    fun openProduct(id: String?, titlePrevious: String?, isSSg: Boolean?)

    fun showDescription(title: String, description: String)

    fun addToBasket(addProductToBasketParams: AddProductToBasketParams?)

    fun showIcInfo(info: IcInfo?)
}
