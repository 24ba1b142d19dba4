/*
 * Applies successful region results to the sheet. A new region is stored in the given Compose
 * state. When the pair's flag is true, that region is also set on the address model, slots are
 * reloaded and the map moves to the current point, if there is one.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import androidx.compose.runtime.MutableState
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.core.model.region.Region

internal class RegionDataHandler(
    private val region: MutableState<Region>,
    private val sheet: BasketSetupBottomSheet
) : (Data<Pair<Boolean, Region>>?) -> Unit {
    override fun invoke(data: Data<Pair<Boolean, Region>>?) {
        onRegionDataChanged(data)
    }

    fun onRegionDataChanged(data: Data<Pair<Boolean, Region>>?) {
        if (data?.state == DataState.SUCCESS) {
            data?.data?.let { pair ->
                if (region.value != pair.second) {
                    region.value = pair.second
                    if (pair.first) {
                        pair.second?.let { sheet.selectAddressModel.setRegion(it) }
                        sheet.selectMethodModel.reloadSlots()
                        sheet.selectAddressModel.currentPoint()?.let { sheet.selectAddressModel.moveTo(it) }
                    }
                }
            }
        }
    }
}
