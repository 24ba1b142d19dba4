package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.app.domain.model.Data

/**
 * Receives full address data and forwards it to the sheet and the state holder.
 */
internal class DataCollector(
    private val sheet: BasketSetupBottomSheet,
    private val holder: MutableState<Data<String>?>
) : FlowCollector<Data<String>?> {

    override suspend fun emit(value: Data<String>?) {
        // Null emissions are ignored. Otherwise the address state is cleared before forwarding,
        // and holder is updated last.
        value?.let {
            sheet.selectAddressModel.addressState().value = null
            sheet.onFullAddressData(it)
            holder.value = it
        }
    }
}
