/*
 * Wraps an upstream flow so that each collect re-collects it through BasketBadgeValuesCollector,
 * producing (item count, total price) pairs.
 */
package ru.renrevo.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BasketBadgeValuesFlow<in T>(
    private val upstream: Flow<T>
) : Flow<Pair<Int, Double>> {

    override suspend fun collect(collector: FlowCollector<Pair<Int, Double>>) {
        upstream.collect(BasketBadgeValuesCollector(collector))
    }

}
