/*
 * Each non-null address emission first clears the map view model's address state, is then handled
 * by the sheet and is finally stored in dataState; null emissions change nothing.
 */
package ru.renrevo.app.ui.basket.setup

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.app.domain.model.Data

internal class DataCollector(
    private val sheet: BasketSetupBottomSheet,
    private val dataState: MutableState<Data<String>?>
) : FlowCollector<Data<String>?> {

    override suspend fun emit(value: Data<String>?) {
        if (value != null) {
            sheet.selectAddressMapViewModel.addressState.value = null
            sheet.handleAddressData(value)
            dataState.value = value
        }
    }
}
