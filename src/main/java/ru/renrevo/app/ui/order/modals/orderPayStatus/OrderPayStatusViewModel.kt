/*
 * Holds the description for the payment status sheet as a read-only state flow that the sheet
 * collects. onInitial reads the current cached strings once and publishes the order price
 * description.
 */
package ru.renrevo.app.ui.order.modals.orderPayStatus

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.api.AppCache
import ru.renrevo.app.core.platform.DisposableViewModel

class OrderPayStatusViewModel @Inject constructor(
    private val helperRepository: AppCache
) : DisposableViewModel() {

    private val mutableText: MutableStateFlow<String> = MutableStateFlow("")

    val text: StateFlow<String> = mutableText.asStateFlow()

    /**
     * Reads a single snapshot rather than collecting, so later cache changes are not picked up
     * unless this is called again. A null at any step of the chain yields an empty string.
     */
    fun onInitial() {
        viewModelScope.launch {
            mutableText.value =
                helperRepository.observeStrings().value?.orderTexts?.orderPrice?.description ?: ""
        }
    }
}
