/*
 * Holds the payment status description as a read-only StateFlow that starts empty, and fills it
 * when onInitial runs.
 */
package ru.renrevo.app.ui.order.details.orderPayStatus

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import repository.HelperRepository
import ru.renrevo.app.core.platform.BaseViewModel

class OrderPayStatusViewModel @Inject constructor(
    private val helperRepository: HelperRepository
) : BaseViewModel() {

    private val mutableStatus = MutableStateFlow("")
    val status: StateFlow<String> = mutableStatus.asStateFlow()

    fun onInitial() {
        viewModelScope.launch {
            // Reads the repository's current value once rather than collecting it, so later
            // repository updates appear only after another onInitial call; any null in the chain
            // yields an empty string.
            val state = helperRepository.helperState.value
            mutableStatus.value = state?.data?.orderPayStatus?.description ?: ""
        }
    }
}
