/*
 * Copies one loading flag to both basket controls, and null counts as not in progress.
 */
package ru.renrevo.app.ui.catalog.product.details

import app.ui.binding.ProductDetailsBinding

class ProgressApplier(private val binding: ProductDetailsBinding): Function1<Boolean?, Unit> {
    override fun invoke(p1: Boolean?) {
        binding.pdbView.progress = p1 ?: false
        binding.btnAddToBasket.progress = p1 ?: false
    }
}
