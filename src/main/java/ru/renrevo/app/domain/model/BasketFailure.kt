/*
 * Holds basket failure types. Each one extends FeatureFailure and carries the affected item, and
 * CanBeAdditionalOrder adds the order list and an optional following failure.
 */
package ru.renrevo.app.domain.model

import ru.renrevo.app.data.interactors.IPurchasable
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.ordershort.OrderShort

class BasketFailure {
    class ShowDeliveryAlcoWarning(val productItem: IPurchasable) : FeatureFailure()

    class SalePlaceRequired(val productItem: IPurchasable) : FeatureFailure()

    class CanBeAdditionalOrder(
        val productItem: IPurchasable,
        val orderList: List<OrderShort>,
        val nextError: Failure?
    ) : FeatureFailure()
}
