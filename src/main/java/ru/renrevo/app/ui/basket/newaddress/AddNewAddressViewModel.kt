/*
 * Runs the add-new-address screen: it turns typed text into address suggestions and checks a
 * chosen address for delivery. The two collectors started in init and the two public actions all
 * write to one state flow. searchYandexGeo and checkNewAddress each cancel their own earlier job
 * first, so only the latest query or check writes state. A check geocodes the address, asks the
 * availability holder about the point, and maps the outcome to a screen state.
 */
package ru.renrevo.app.ui.basket.newaddress

import androidx.lifecycle.viewModelScope
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import resource.Resource
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.domain.model.EnterAddressScreenFailure
import ru.renrevo.app.domain.usecases.yandex.AddAddressDeliveryUseCase
import ru.renrevo.app.domain.usecases.yandex.SuggestionsUseCase
import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.error.UnknownFailure
import ru.renrevo.core.model.helper.StringsModel
import ru.renrevo.app.ui.delivery.address.CartUseCase
import profile.GetProfileUseCase

class AddNewAddressViewModel @Inject constructor(
    private val getYandexGeoAddressListUseCase: SuggestionsUseCase,
    private val addAddressDeliveryUseCase: AddAddressDeliveryUseCase,
    private val getAvailableDeliveryUseCase: AddressHolder,
    private val getProfileUseCase: GetProfileUseCase,
    private val getTextsUseCase: CartUseCase,
    private val handler: ErrorHandler,
) : DisposableViewModel() {
    /**
     * Kept so the next search can cancel a search still running.
     */
    private var geoJob: Job? = null
    /**
     * Kept so a new check cancels the previous check and its flow collection.
     */
    private var addressCheckJob: Job? = null

    /**
     * Starts as DismissEvent, so no suggestion list shows until a search succeeds.
     */
    private val mutableState = MutableStateFlow<UiState>(DismissEvent)

    val state: StateFlow<UiState> = mutableState.asStateFlow()

    /**
     * The last address given to checkNewAddress. It stays empty until then, so a region change
     * before any check sets DismissEvent through searchYandexGeo.
     */
    private var address = ""

    init {
        viewModelScope.launch {
            // Each non-null region reruns the search with the stored address, so suggestions
            // follow the current region. Null regions are skipped.
            getProfileUseCase.getRegion().collect { region ->
                region?.let { searchYandexGeo(address) }
            }
        }
        viewModelScope.launch {
            getYandexGeoAddressListUseCase.getSuggestions().collect { addressList ->
                when (addressList) {
                    is Resource.Loading ->
                        mutableState.value = when (val value = mutableState.value) {
                            // On Loading, DismissEvent stays as it is. A SuggestionsEvent keeps
                            // its current list and gains isUpdating, so the list doesn't go blank
                            // during a reload. Any other state is left unchanged.
                            DismissEvent -> DismissEvent
                            is SuggestionsEvent -> SuggestionsEvent(
                                list = (mutableState.value as? SuggestionsEvent)?.list
                                    ?: emptyList(),
                                isUpdating = true,
                            )
                            else -> value
                        }
                    is Resource.Success -> mutableState.value = SuggestionsEvent(
                        list = addressList.data ?: emptyList(),
                        isUpdating = false,
                    )
                    is Resource.ErrorResource -> mutableState.value = UiState.ErrorState(
                        addressList.error as? Failure ?: UnknownFailure,
                    )
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        getYandexGeoAddressListUseCase.release()
    }

    /**
     * Returns null if the strings or either nested field is absent.
     */
    fun getOutsideDeliveryZoneStrings(): StringsModel? = getTextsUseCase
        .getStrings()
        ?.outside_delivery_zone
        ?.outside_delivery_zone

    fun searchYandexGeo(query: String) {
        geoJob?.cancel()
        geoJob = viewModelScope.launch(
            handler.exceptionHandler {},
        ) {
            // Old results are cleared before each load, so they never mix with the new query's
            // results. An empty query just dismisses the list.
            getYandexGeoAddressListUseCase.clearSuggestions()
            if (query.isNotEmpty()) {
                getYandexGeoAddressListUseCase.loadSuggestions(query)
            } else {
                mutableState.value = DismissEvent
            }
        }
    }

    fun checkNewAddress(
        address: String,
    ) {
        addressCheckJob?.cancel()
        this.address = address
        // A no-op callback. The outer exception handler calls it, and the same instance goes to
        // isAvailable.
        val errorCallback = ErrorCallback {}
        addressCheckJob = viewModelScope.launch(
            handler.exceptionHandler {
                mutableState.value = UiState.ErrorState(it)
                errorCallback.handler(it)
            },
        ) {
            // Loading shows ConfirmEvent. ChangeRegion and HouseNotFound get their own states,
            // other Failures become ErrorState, and any non-Failure error leaves state as it is.
            // If a success has no data or no point, nothing changes and ConfirmEvent stays.
            addAddressDeliveryUseCase(address).onEach {
                when (it) {
                    is Resource.Success ->
                        it.data?.point?.let { geoPoint ->
                            launch(
                                Dispatchers.Main +
                                    handler.exceptionHandler { error ->
                                        mutableState.value = UiState.ErrorState(error)
                                    },
                            ) {
                                // Runs in a child coroutine on Main with its own handler. An
                                // exception here sets ErrorState but doesn't call errorCallback. A
                                // true result selects the geocoded data, and false shows
                                // EmptyEvent.
                                if (getAvailableDeliveryUseCase.isAvailable(
                                        geoPoint = geoPoint,
                                        errorCallback = errorCallback,
                                    )
                                ) {
                                    mutableState.value = GeoSelected(
                                        data = it.data,
                                    )
                                } else {
                                    mutableState.value = EmptyEvent()
                                }
                            }
                        }
                    is Resource.Loading ->
                        mutableState.value = ConfirmEvent

                    is Resource.ErrorResource -> when (val error = it.error) {
                        is EnterAddressScreenFailure.ChangeRegion ->
                            mutableState.value = RegionSelected(currentRegion = error.currentRegion)
                        is EnterAddressScreenFailure.HouseNotFound ->
                            mutableState.value = ClearEvent()
                        is Failure ->
                            mutableState.value = UiState.ErrorState(error)
                        else -> Unit
                    }
                }
            }.launchIn(this)
        }
    }
}
