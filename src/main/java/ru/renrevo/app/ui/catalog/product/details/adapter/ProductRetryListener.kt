package ru.renrevo.app.ui.catalog.product.details.adapter

/**
 * Asks the host to repeat a load that could not finish.
 */
interface ProductRetryListener {
    fun onRetry()
}
