/*
 * Callback contract with one method, onRetry, that takes no arguments.
 */
package ru.renrevo.app.ui.promotions.details.adapter

interface PromotionRetryCallback {
    fun onRetry()
}
