package ru.renrevo.app.ui.catalog.product.details.adapter

/**
 * The heart on the product's main card: asks the host to add the product to favorites or take it out.
 */
interface ProductRetryListener {
    fun onRetry()
}
