/*
 * Turns the chosen order type into modal state for the how-it-works screen. setTypeOrder pushes a
 * type into a shared flow. currentTypeModal starts eagerly at Loading, loads delivery info once,
 * then for each type reads the profile, picks a schedule by region and emits a HowItWorkModal.
 */
package ru.renrevo.app.ui.basket.modal

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.BaseViewModel
import ru.renrevo.common.ui.BasketState
import ru.renrevo.core.model.error.Failure
import app.callback.ErrorCallback
import si.BasketRepository
import si.ProfileRepository

class HowItWorkViewModel @Inject constructor(
    private val basketRepository: BasketRepository,
    private val profileRepository: ProfileRepository
) : BaseViewModel() {
    /**
     * Holds one pending type. With DROP_LATEST, a type sent while that slot is full is discarded
     * rather than suspending the sender.
     */
    private val typeOrderFlow = MutableSharedFlow<HowItWorkType>(1, 0, BufferOverflow.DROP_LATEST)

    val currentTypeModal: StateFlow<BasketState> = flow {
        val onError: (Failure) -> Unit = { }
        // Fetched once, before any type is handled, and reused for every later type.
        val deliveryInfo = basketRepository.getDeliveryInfo(ErrorCallback(onError))

        typeOrderFlow.collect { typeOrder ->
            val profile = profileRepository.getProfile()
            // если регион не задан, используется 77
            val geoId = profile.user.region?.id ?: 77
            // Region 77 picks moscowSchedule; any other id, such as 50, picks defaultSchedule.
            val dates = if (geoId == 77) {
                deliveryInfo.deliveryDates?.moscowSchedule
            } else {
                deliveryInfo.deliveryDates?.defaultSchedule
            }

            // A missing schedule or slot gives a null date, which is still emitted.
            val date = when (typeOrder) {
                HowItWorkType.NO_DATE -> dates?.noDate
                HowItWorkType.PRE_DELIVERY -> dates?.preDelivery
                HowItWorkType.PRE_PICKUP -> dates?.prePickup
                HowItWorkType.EXPRESS_PICKUP -> dates?.expressPickup
                HowItWorkType.EXPRESS_DELIVERY -> dates?.expressDelivery
            }

            emit(HowItWorkModal(date, typeOrder))
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, BasketState.Loading)

    fun setTypeOrder(typeOrder: HowItWorkType) {
        viewModelScope.launch {
            typeOrderFlow.emit(typeOrder)
        }
    }
}
