/*
 * Basket callbacks whose methods all have empty defaults, so an implementer overrides only the
 * events it handles.
 */
package ru.renrevo.app.ui.catalog

import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.core.model.basket.Basket

interface CatalogBasketListener {
    fun onAddToBasketProgress(addProductToBasketParams: AddProductToBasketParams, progress: Boolean) {}
    fun onBasketUpdated(basket: Basket?) {}
    fun showError(showError: CatalogSheetState) {}
}
