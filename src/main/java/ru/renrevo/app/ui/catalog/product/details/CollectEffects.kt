/*
 * Suspends while collecting reviews effects, passing each one to StateEventCollector for this
 * fragment.
 */
package ru.renrevo.app.ui.catalog.product.details

suspend fun ProductDetailsFragment.collectEffects() {
    viewModelReviews.actions.collect(StateEventCollector(this))
}
