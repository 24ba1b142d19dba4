/*
 * Applies region updates from a Data wrapper to the shared regionState and, when asked, to the
 * view models. Only SUCCESS data with a non-null pair is used. The Boolean in the pair decides
 * whether the map region, the method view model and the selected map point are refreshed as well.
 */
package ru.renrevo.app.ui.basket.setup

import androidx.compose.runtime.MutableState
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.core.model.region.Region

class RegionObserver(
    private val regionState: MutableState<Region?>,
    private val sheet: BasketSetupBottomSheet,
) : (Data<Pair<Boolean, Region?>?>?) -> Unit {

    override fun invoke(data: Data<Pair<Boolean, Region?>?>?) {
        if (data?.state == DataState.SUCCESS) {
            data.data?.let { pointPair ->
                if (regionState.value != pointPair.second) {
                    regionState.value = pointPair.second
                    if (pointPair.first) {
                        pointPair.second?.let { sheet.selectAddressMapViewModel.updateRegion(it) }
                        sheet.selectMethodViewModel.onRegionChanged()
                        sheet.selectAddressMapViewModel.currentPoint()?.let { sheet.selectAddressMapViewModel.selectPoint(it) }
                    }
                }
            }
        }
    }
}
