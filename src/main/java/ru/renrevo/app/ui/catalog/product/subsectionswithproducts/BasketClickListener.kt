/*
 * Single no-argument callback, fired when the EmptyEatQuicklyReplaceBasketDelegateAdapter card is
 * clicked.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts

interface BasketClickListener {
    fun onClick()
}
