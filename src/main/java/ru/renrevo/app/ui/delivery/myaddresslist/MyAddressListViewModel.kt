/*
 * Loads the user's saved addresses and publishes each load twice: as an AddressListState StateFlow
 * and as Data in LiveData. Both move through loading, then success or error, together. It also
 * streams the current user's region name from the user repository.
 */
package ru.renrevo.app.ui.delivery.myaddresslist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.BasketApi
import app.api.DeliveryApi
import app.api.UserApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.core.model.delivery.AddressListResponse

class MyAddressListViewModel @Inject constructor(
    private val deliveryRepository: DeliveryApi,
    private val profileRepository: UserApi,
    private val basketRepository: BasketApi,
    private val errorHandler: ErrorHandler,
) : DisposableViewModel() {

    /**
     * Stays null until requestData runs for the first time.
     */
    private val _state = MutableStateFlow<AddressListState?>(null)
    val state: StateFlow<AddressListState?> = _state

    val deleteResult = MutableLiveData<Data<Unit>>()
    /**
     * LiveData copy of the same load; it holds the whole response rather than only the address
     * list.
     */
    val addressList = MutableLiveData<Data<AddressListResponse>>()

    /**
     * Emits again on every user update, and emits null when there is no user or no region.
     */
    fun getRegionName(): Flow<String?> = profileRepository.observeUser()
        .map { it?.region?.name }

    fun requestData() {
        // This empty callback goes to the repository and is also invoked by the failure handler
        // below, where it does nothing.
        val onError = ErrorCallback { }
        // Runs when the launched coroutine fails, and moves both outputs to error with the same
        // throwable.
        viewModelScope.launch(errorHandler.exceptionHandler {
            addressList.value = Data(DataState.ERROR, error = it)
            _state.value = AddressListState.Error(it)
            onError.handler(it)
        }) {
            // Loading is set before the request suspends, so observers see it before any result.
            _state.value = AddressListState.Loading
            addressList.value = Data(DataState.LOADING)
            deliveryRepository.getAddressList(onError).also {
                addressList.value = Data(DataState.SUCCESS, data = it)
                // The state carries only the address list, not the whole response.
                _state.value = AddressListState.Success(it.userAddressList)
            }
        }
    }
}
