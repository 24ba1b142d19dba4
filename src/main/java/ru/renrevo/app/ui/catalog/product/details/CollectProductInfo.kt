/*
 * Suspends while collecting the details state, passing each value to ProductInfoCollector for this
 * fragment.
 */
package ru.renrevo.app.ui.catalog.product.details

suspend fun ProductDetailsFragment.collectProductInfo() {
    viewModel.detailsState.collect(ProductInfoCollector(this))
}
