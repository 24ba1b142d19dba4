/*
 * Sets a dp amount as the recycler view's bottom padding, converted to pixels.
 */
package ru.renrevo.app.ui.catalog.product.details

import app.ui.binding.ProductDetailsBinding
import ru.renrevo.app.core.extension.dpToPx

class PaddingApplier(private val binding: ProductDetailsBinding,private val fragment: ProductDetailsFragment) : Function1<Int?, Unit> {
    override fun invoke(p1: Int?) {
        // Null means zero padding, and toInt drops any fractional pixel.
        binding.recyclerView.setPadding(0, 0, 0, fragment.resources.dpToPx(p1 ?: 0).toInt())
    }
}
