package ru.renrevo.app.ui.delivery.dialog

import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.analytics.ErrorHandler
import app.api.AppCache
import app.api.BasketApi
import app.api.DeliveryApi
import app.api.OrdersApi
import app.api.ShopsApi
import app.api.UserApi
import app.callback.ErrorCallback
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.order.modals.changeordertype.Success
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.MapObject
import ru.renrevo.common.extensions.formatRelativeDate
import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.basket.DeliveryInfo
import ru.renrevo.core.model.basket.PointTypeBasket
import ru.renrevo.core.model.delivery.SlotItem
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.region.Region
import ru.renrevo.core.model.user.UserAddress
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import ru.renrevo.core.model.shop.ShopLocation

/**
 * Activity-scoped choices of the basket setup sheet (delivery or pickup, address, shop, date and
 * slot), shared by every screen that opens the sheet, with the shop lists and server time it shows.
 */
class SelectMethodViewModel @Inject constructor(
    private val basketApi: BasketApi,
    private val deliveryApi: DeliveryApi,
    private val shopsApi: ShopsApi,
    private val userApi: UserApi,
    private val errorHandler: ErrorHandler,
    private val ordersApi: OrdersApi,
    private val appCache: AppCache,
    private val analyticsTracker: AnalyticsTracker
) : ViewModel() {

    val selectedParameters = MutableStateFlow(SelectedParameters())

    fun getSelectedParametersFlow(): StateFlow<SelectedParameters> = selectedParameters

    /** The page the basket setup sheet shows, kept here so that it outlives the sheet. */
    var currentState: BasketSetupBottomSheetStates? = null

    val basketSetupState = MutableStateFlow<BasketSetupBottomSheetStates?>(null)

    fun setBasketSetupState(state: BasketSetupBottomSheetStates) {
        currentState = state
        basketSetupState.value = state
    }

    /** OLD_USER has saved delivery addresses to pick from; NEW_USER has none. Null until [loadUserType]. */
    var userType: BasketForUser? = null
        private set

    suspend fun loadUserType() {
        val addresses = deliveryApi.getAddressList().userAddressList
        userType = if (addresses.isNullOrEmpty()) BasketForUser.NEW_USER else BasketForUser.OLD_USER
    }

    /** The current basket's delivery info, following the basket. */
    val deliveryInfo: StateFlow<DeliveryInfo?> = basketApi.observeBasket().map { it?.deliveryInfo }
        .stateIn(viewModelScope, SharingStarted.Eagerly, basketApi.observeBasket().value?.deliveryInfo)

    /** Saves an address picked on the sheet's map as the user's delivery address; null is ignored. */
    suspend fun updateAddress(address: UserAddress?) {
        address ?: return
        deliveryApi.saveAddress(address, null)
        savedAddress.value = address
    }

    /** Puts the sheet's last page back, e.g. when a slot picker opened from it is cancelled. */
    fun show() {
        currentState?.let(::setBasketSetupState)
    }

    val serverTime = MutableStateFlow<LocalDateTime>(LocalDateTime.now())

    val pickupShops = MutableStateFlow<UiState?>(null)

    val deliveryShops = MutableStateFlow<UiState?>(null)

    val filters = MutableStateFlow<List<Filter>?>(null)

    val openTimeSlots = MutableStateFlow(false)

    val savedAddress = MutableStateFlow<UserAddress?>(null)

    var lastLocation: Location? = null

    var dozakazMessageShown = false

    /** The fastest delivery slot offered for the chosen address; cleared whenever the address or mode changes. */
    val fastDeliverySlot = MutableStateFlow<SlotItem?>(null)

    /** How many shops deliver to the chosen address (null until the first answer). */
    val shopsCount = MutableStateFlow<Int?>(null)

    /** The basket as the last setup call left it. */
    val basket = MutableLiveData<Data<Basket>>()

    /** The map's first positioning uses the region's centre; the first finished camera move clears it. */
    var useRegionCenter = true

    var needMoveCamera = true

    /** The shop placemark shown in the details panel. */
    var selectedMapObject: MapObject? = null

    /** Set when the basket changed under the sheet, so the shop lists are loaded again. */
    var needReload = false
        private set

    /** Set when the user picked another delivery address in this session. */
    var addressChanged = false
        private set

    fun setNeedReload(needReload: Boolean) {
        this.needReload = needReload
    }

    fun setAddressChanged(changed: Boolean) {
        addressChanged = changed
    }

    fun setTimeSlotsRequested(requested: Boolean) {
        openTimeSlots.value = requested
    }

    private val addressResult = MutableLiveData<Data<UserAddress>>()

    val region: StateFlow<Region?> get() = userApi.observeRegion()

    val regionId: Int? get() = region.value?.id

    init {
        viewModelScope.launch { appCache.observeTime().filterNotNull().collect(DateTimeCollector(this@SelectMethodViewModel)) }
    }

    fun addressResult(): MutableLiveData<Data<UserAddress>> = addressResult

    fun updateDateTime(time: LocalDateTime) {
        serverTime.value = time
    }

    fun loadServerTime() {
        viewModelScope.launch(errorHandler.exceptionHandler(UpdateDateNowFailureHandler)) {
            updateDateTime(appCache.getTime(ErrorCallback(UpdateDateNowFailureHandler)))
        }
    }

    fun clearSelection() {
        selectedParameters.value = SelectedParameters()
    }

    /** The selection last applied from the setup sheet, brought back when the sheet opens again. */
    private var appliedSelection: SelectedParameters? = null

    fun updateSelection(parameters: SelectedParameters, isDelivery: Boolean) {
        appliedSelection = parameters.deepCopy().apply { this.isDelivery = isDelivery }
    }

    /**
     * Only an empty selection is restored, so a choice made on a screen the sheet opened stays; with
     * none applied in this run, the basket's own setup is the selection.
     */
    fun restoreSelection() {
        val current = selectedParameters.value
        if (current.selectedParametersDelivery != null || current.selectedParametersPickUp != null) return
        (appliedSelection?.deepCopy() ?: basketSelection(current))?.let { selectedParameters.value = it }
    }

    /** The held basket's address or shop, date and slot, filled as the basket screen fills a joined order's; null with none set. */
    private fun basketSelection(current: SelectedParameters): SelectedParameters? {
        val basket = basketApi.observeBasket().value ?: return null
        val date = basket.orderDateInfo?.orderDate
        val shownDate = date?.formatRelativeDate(true, serverTime.value)
        val slot = basket.orderDateInfo?.slot
        if (basket.deliveryInfo?.isDelivery == true) {
            val address = basket.deliveryInfo.deliveryParameters.destinationUserAddress ?: return null
            return current.copy(selectedParametersDelivery = SelectedParameters.SelectedParametersDelivery(
                address.addrId, Point(address.lat, address.lng), address.fullAddress, date, shownDate, slot?.slotNum, slot?.name,
                selectedShopId = address.deliveryShopNum, addressShop = basket.shop?.address, isExpress = slot?.isExpress))
        }
        val shop = basket.shop ?: return null
        return current.copy(selectedParametersPickUp = SelectedParameters.SelectedParametersPickUp(shop.id, shop.address, date, shownDate))
    }

    private fun SelectedParameters.deepCopy() =
        copy(selectedParametersDelivery = selectedParametersDelivery?.copy(), selectedParametersPickUp = selectedParametersPickUp?.copy())

    /** Picks [shop] from the setup sheet's map: the delivering shop of the address, or the pickup point. */
    fun selectShop(isDelivery: Boolean, shop: ShopLocation) {
        val current = selectedParameters.value
        selectedParameters.value = if (isDelivery) {
            current.copy(selectedParametersDelivery = (current.selectedParametersDelivery ?: SelectedParameters.SelectedParametersDelivery())
                .copy(selectedShopId = shop.id, addressShop = shop.address, isDefaultShop = false))
        } else {
            current.copy(selectedParametersPickUp = SelectedParameters.SelectedParametersPickUp(shop.id, shop.address))
        }
    }

    /**
     * Puts [filter] (its choices toggled by the sheet) into the filters the shop requests send, for
     * either mode ([isDelivery]); [reset] first clears every choice. The caller reloads the shops.
     */
    fun applyFilter(isDelivery: Boolean, filter: Filter?, reset: Boolean) {
        val list = filters.value.orEmpty()
        if (reset) list.forEach { f -> f.properties.forEach { it.selected = false } }
        filters.value = list.map { if (it.id == filter?.id) filter else it }
    }

    /**
     * Loads the shop filters of the user's region, sending the current choices with [filter] (just
     * toggled on the [isDelivery] mode's screen) in place of its older copy.
     */
    fun loadFilters(isDelivery: Boolean, filter: Filter?) {
        val region = regionId ?: return
        val current = filters.value.orEmpty().map { if (it.id == filter?.id) filter else it }
        viewModelScope.launch(errorHandler.exceptionHandler(RequestShopsFailureHandler)) {
            val response = withContext(Dispatchers.IO) { shopsApi.shopsFiltersObs(current, region, null, null).blockingGet() }
            filters.value = response.shops.flatMap { it.filters }
        }
    }

    /** Kept on the page so that the sheet reopens as high as it was left. */
    fun setExpanded(expanded: Boolean) {
        currentState?.isExpandedBottomSheet = expanded
    }

    /** Every basket the repository hands on; the sheet reloads its shops after a change. */
    val basketUpdates get() = basketApi.basketSubject()

    /** Emits when the basket is cleared, which drops the selection made for it. */
    val selectionResets get() = basketApi.observeBasketCleared()

    /** False while the map camera moves under the setup sheet's pin. */
    val cameraIdleState = AtomicBoolean(true)

    fun setCameraMoving(moving: Boolean) = cameraIdleState.set(!moving)

    fun saveAddress(userAddress: UserAddress) {
        addressResult.value = Data(DataState.LOADING)
        val onError: (Failure) -> Unit = { addressResult.postValue(Data(DataState.ERROR, error = it)) }
        viewModelScope.launch(errorHandler.exceptionHandler(onError)) {
            deliveryApi.saveAddress(userAddress, ErrorCallback(onError))
            SaveAddressSuccessHandler(this@SelectMethodViewModel, userAddress)(Unit)
        }
    }

    /**
     * Sets the basket up for delivery or pickup with the chosen address or shop, date and slot.
     * needShowGuarantee is the sheet's own flag; the setup request has no field for it.
     */
    fun applySelection(
        isDelivery: Boolean,
        date: LocalDate,
        slotId: Int? = null,
        productId: String? = null,
        needShowGuarantee: Boolean? = null,
        addrId: Int? = null,
        shopId: Int? = null,
        userTt: Boolean? = null,
        orderId: String? = null,
        pointTypeBasket: PointTypeBasket
    ) = setUpBasket { callback ->
        basketApi.basketSetupByCoroutines(
            isDelivery = isDelivery, orderDate = date, productId = productId, addrId = addrId, shopId = shopId,
            slotId = slotId, masterId = orderId, userTT = userTt,
            callback = callback, pointTypeBasket = pointTypeBasket
        )
    }

    /** Sets the placed order [orderId] up for delivery at the chosen shop, address and slot; its new details come back as [Success]. */
    fun applyAdditionalOrder(orderId: String?, shopId: Int?, addrId: Int?, slotId: Int?) {
        uiState.tryEmit(UiState.LoadingState)
        val onError: (Failure) -> Unit = { uiState.tryEmit(UiState.ErrorState(it)) }
        viewModelScope.launch(errorHandler.exceptionHandler(onError)) {
            ordersApi.orderSetupByCoroutines(isDelivery = true, addrId = addrId, slotId = slotId, masterId = orderId, shopId = shopId, callback = ErrorCallback(onError))
                .order?.let { uiState.tryEmit(Success(it)) }
        }
    }

    /** The setup request's progress for the sheet and the screens under it: loading, its failure, CloseState once set up. */
    val uiState = MutableSharedFlow<UiState>(extraBufferCapacity = 1)

    private fun setUpBasket(call: suspend (ErrorCallback) -> Basket) {
        basket.value = Data(DataState.LOADING)
        uiState.tryEmit(UiState.LoadingState)
        val onError: (Failure) -> Unit = {
            basket.postValue(Data(DataState.ERROR, error = it))
            uiState.tryEmit(UiState.ErrorState(it))
        }
        viewModelScope.launch(errorHandler.exceptionHandler(onError)) {
            basket.value = Data(DataState.SUCCESS, call(ErrorCallback(onError)))
            uiState.tryEmit(CloseState)
        }
    }

    fun loadShops(isDelivery: Boolean, reset: Boolean = true) {
        if (reset) {
            pickupShops.value = null
            deliveryShops.value = null
        }
        if (isDelivery) loadDeliveryShops() else loadPickupShops()
    }

    /** Pickup points of the user's region, nearest to the last location fix when there is one. */
    fun loadPickupShops() {
        val region = regionId ?: return
        viewModelScope.launch(errorHandler.exceptionHandler(RequestShopsFailureHandler)) {
            val response = shopsApi.shopsSuspend(
                filters = filters.value, lat = lastLocation?.latitude, lon = lastLocation?.longitude,
                region = region, city = null, callback = ErrorCallback(RequestShopsFailureHandler)
            )
            pickupShops.value = ShopsState(response?.shops.orEmpty())
        }
    }

    /** Shops that deliver to the chosen address on the chosen date (today's server date if none). */
    fun loadDeliveryShops() {
        val delivery = selectedParameters.value.selectedParametersDelivery ?: return
        val addrId = delivery.addrId ?: return
        viewModelScope.launch(errorHandler.exceptionHandler(RequestShopsForDeliveryFailureHandler)) {
            val response = deliveryApi.getTTForDelivery(
                filters = filters.value, addrId = addrId,
                orderDate = delivery.selectedDate ?: serverTime.value.toLocalDate(),
                slotId = delivery.selectedSlotId, shopId = delivery.selectedShopId,
                callback = ErrorCallback(RequestShopsForDeliveryFailureHandler)
            )
            deliveryShops.value = DeliveryShopsState(response.deliveryShops.orEmpty())
            shopsCount.value = response.deliveryShops.orEmpty().size
        }
    }
}
