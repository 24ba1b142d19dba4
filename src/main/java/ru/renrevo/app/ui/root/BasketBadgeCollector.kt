/*
 * Turns each pair of item count and total into the basket badge and title in the bottom
 * navigation. The views are reached through the activity's nullable binding, so with no binding
 * nothing changes.
 */
package ru.renrevo.app.ui.root

import kotlinx.coroutines.flow.FlowCollector
import resources.R
import ru.renrevo.app.core.extension.formatPriceFixed

/**
 * Updates the basket badge and title in the bottom navigation from an item count and a total.
 */
internal class BasketBadgeCollector(
    private val activity: RootActivity,
) : FlowCollector<Pair<Int, Double>> {

    override suspend fun emit(value: Pair<Int, Double>) {
        updateBasketTitle(value)
    }

    private suspend fun updateBasketTitle(pair: Pair<Int, Double>) {
        // Only a count of exactly zero hides the badge and shows the plain title. Any other count,
        // negative included, takes the else branch.
        if (pair.first == 0) {
            activity.binding?.bottomNav?.hideFirstBadge()
            activity.binding?.bottomNav?.setBasketTitle(
                activity.getString(R.string.basket)
            )
        } else {
            activity.binding?.bottomNav?.showFirstBadge(pair.first)
            // For (3, 1250.0), the badge shows 3 and the title is basket_with_price filled with
            // 1250.0 as formatted by formatPriceFixed.
            activity.binding?.bottomNav?.setBasketTitle(
                activity.getString(R.string.basket_with_price, pair.second.formatPriceFixed())
            )
        }
    }
}
