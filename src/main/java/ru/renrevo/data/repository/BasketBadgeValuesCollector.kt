/*
 * Converts each emitted Basket into an (item count, total price) pair for the wrapped collector. A
 * null basket emits (0, 0.0), and a null item list counts as 0 items.
 */
package ru.renrevo.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.core.model.basket.Basket

internal class BasketBadgeValuesCollector<in T>(
    private val collector: FlowCollector<Pair<Int, Double>>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val basket = value as Basket?

        collector.emit(
            basket?.let {
                Pair(
                    it.basketItems?.size ?: 0,
                    it.run {
                        totalPrice
                    }
                )
            }
            ?: Pair(0, 0.0)
        )
    }

}
