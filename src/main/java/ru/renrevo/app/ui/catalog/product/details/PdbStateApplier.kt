/*
 * Shows either the basket summary view or the add-to-basket button, never both, and fills in the
 * summary's sum, count and weight.
 */
package ru.renrevo.app.ui.catalog.product.details

import android.view.View
import app.ui.binding.ProductDetailsBinding

class PdbStateApplier(private val binding: ProductDetailsBinding) : Function1<BasketButtonState?, Unit> {
    override fun invoke(p1: BasketButtonState?) {
        // A null state leaves both views unchanged.
        p1?.apply {
            binding.apply {
                pdbView.visibility = if (visible) View.VISIBLE else View.GONE
                pdbView.sum = sum
                pdbView.count = count
                pdbView.weight = weight
                btnAddToBasket.visibility = if (visible) View.GONE else View.VISIBLE
            }
        }

    }
}
