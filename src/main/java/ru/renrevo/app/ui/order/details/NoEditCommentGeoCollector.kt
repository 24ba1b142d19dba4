/*
 * Turns each geocoding result into comment-dialog effects, as noEditComment1 does, but derives the
 * region from the geocode. The flags and enabled value are fixed when the collector is built,
 * while comment data is read from vm.state on every emission.
 */
package ru.renrevo.app.ui.order.details

import app.geo.isMoscow
import app.geo.isNizhnyNovgorod
import kotlinx.coroutines.flow.FlowCollector
import order.OrderDetailsEffect
import resource.Resource
import ru.renrevo.core.model.yandex.YandexGeo

internal class NoEditCommentGeoCollector(
    private val vm: OrderDetailsViewModel,
    private val forShops: Boolean?,
    private val enabled: Boolean,
    private val forDelivery: Boolean?
) : FlowCollector<Resource<YandexGeo>> {
    override suspend fun emit(value: Resource<YandexGeo>) {
        // Region code picked from the geocoded shop location, null if it matches neither.
        val geo = value.data
        // Nizhny Novgorod is checked first, so a geo that passes both checks yields 52.
        val region: Int? = when {
            geo != null && isNizhnyNovgorod(geo) -> 52
            geo != null && isMoscow(geo) -> 77
            else -> null
        }

        // A Resource with null data still sends the dialogs, with a null region.
        if (forShops == true) {
            vm.mutableRepeatState.send(OrderDetailsEffect.OpenShowDialogForCommentOrder(enabled, region, vm.state.value.commentForOrder?.statusCode, vm.state.value.commentForOrder?.textComment))
        }

        if (forDelivery == true) {
            vm.mutableRepeatState.send(OrderDetailsEffect.OpenShowDialogForCommentDelivery(enabled, region, vm.state.value.commentForDelivery?.statusCode, vm.state.value.commentForDelivery?.textComment))
        }
    }
}
