/*
 * Loads delivery dates and time slots from the delivery API and changes an order's slot through
 * the orders API, publishing each result to its own state flow. Each public method launches a
 * coroutine in viewModelScope, and its exception handler writes ErrorState to the flow that method
 * owns. getDates stores the filled SlotDates and the work time in public fields, and getSlots does
 * the same with SlotList. The dates and slots flows start in LoadingState, while orderState starts
 * as null.
 */
package ru.renrevo.app.ui.basket.time

import androidx.lifecycle.viewModelScope
import app.api.AppCache
import app.api.DeliveryApi
import app.api.OrdersApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.analytics.ErrorHandler
import app.callback.ErrorCallback
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.core.platform.SingleLiveEvent
import ru.renrevo.common.ui.UiState
import ru.renrevo.common.ui.UiState.ErrorState
import ru.renrevo.common.ui.UiState.LoadingState
import ru.renrevo.core.model.delivery.SlotDates
import ru.renrevo.core.model.delivery.SlotList
import java.time.LocalDate
import javax.inject.Inject

class TimeSlotViewModel @Inject constructor(
    private val orderRepository: OrdersApi,
    private val deliveryRepository: DeliveryApi,
    private val errorHandler: ErrorHandler,
    private val helperRepository: AppCache,
) : DisposableViewModel() {

    /**
     * Holds the dates from the last getDates response after fillDates has run on them, and is null
     * before that.
     */
    var slotDates: SlotDates? = null
    var slotList: SlotList? = null

    val selectedSlotEvent = SingleLiveEvent<Int>()
    /**
     * Stays null until changeDeliveryTime runs, then goes to LoadingState and ends in TimeState or
     * ErrorState.
     */
    val orderState = MutableStateFlow<UiState?>(null)
    val datesState = MutableStateFlow<UiState>(LoadingState)
    val slotsState = MutableStateFlow<UiState>(LoadingState)

    private var slotTimes = mutableListOf<String>()

    var selectedTime = ""

    fun changeDeliveryTime(
        orderId: String,
        slotNum: Int
    ) {
        // The lambda given here is empty, so errors become visible only through the exception
        // handler's ErrorState.
        val onError = ErrorCallback { }

        viewModelScope.launch(
            errorHandler.exceptionHandler {
                orderState.value = ErrorState(it)
                onError.handler(it)
            }
        ) {
            orderState.value = LoadingState
            // If changeSlot returns null or has no basket, time falls back to an empty string and
            // a TimeState is still emitted.
            val order = orderRepository.changeSlot(orderId, slotNum, onError)?.basket

            val time = order?.orderDateInfo?.displayDate ?: ""
            orderState.value = TimeState(time)
        }
    }

    fun getDates(
        isDelivery: Boolean,
        addressId: Int?,
        shopId: Int?,
        selectedDate: LocalDate?
    ) {
        val onError = ErrorCallback { }

        viewModelScope.launch(
            errorHandler.exceptionHandler {
                datesState.value = ErrorState(it)
                onError.handler(it)
            }
        ) {
            val response = deliveryRepository.getSlotsDates(isDelivery, addressId, shopId, onError)
            // The time from the cache is fetched after the dates and is passed to fillDates below.
            val time = helperRepository.getTime(onError)
            slotDates = response.response.dates
            // The shop's work time; a missing one becomes an empty string.
            selectedTime = response.response.ttWorkTime.orEmpty()
            // daysString and selectedPosition are read on the next line from this same object
            // after fillDates has run on it.
            slotDates?.fillDates(isDelivery, selectedDate, time)
            // When the response has no dates, the state gets an empty list and a null selected
            // position.
            datesState.value = DatesState(slotDates?.daysString.orEmpty(), slotDates?.selectedPosition)
        }
    }

    /**
     * Every filter argument defaults to null, but callers must always pass selectedSlot, even if
     * it is null.
     */
    fun getSlots(
        isDelivery: Boolean? = null,
        addressId: Int? = null,
        shopId: Int? = null,
        userTT: Boolean? = null,
        orderId: String? = null,
        selectedDate: LocalDate? = null,
        selectedSlot: Int?
    ) {
        val onError = ErrorCallback { }

        viewModelScope.launch(
            errorHandler.exceptionHandler {
                slotsState.value = ErrorState(it)
                onError.handler(it)
            }
        ) {
            val response = deliveryRepository.getSlotsList(isDelivery, addressId, shopId, orderId, selectedDate, userTT, onError)
            // apply calls fillSlotNames only when slotList is non-null and keeps the same object
            // in the field.
            slotList = response.response.slotList?.apply {
                fillSlotNames(selectedSlot, selectedDate)
            }
            // A null slot list gives an empty item list and no selection.
            slotsState.value = SlotsState(slotList?.slotName.orEmpty(), slotList?.selectedPosition)
        }
    }
}
