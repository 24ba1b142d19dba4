package ru.renrevo.app.ui.basket.additionalorder

import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.api.BasketApi
import app.api.DeliveryApi
import app.api.ShopsApi
import app.api.UserApi
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.core.platform.SingleLiveEvent
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.ui.delivery.dialog.SelectedParameters
import ru.renrevo.app.utils.compose.ComposePager
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.paging.Paging
import ru.renrevo.core.model.shop.City
import ru.renrevo.core.model.shop.ShopLocation
import java.time.LocalDate
import javax.inject.Inject

class ShopsListInBasketSetupViewModel @Inject constructor(
    private val shopRepository: ShopsApi,
    private val deliveryRepository: DeliveryApi,
    private val profileRepository: UserApi,
    private val basketRepository: BasketApi,
    private val errorHandler: ErrorHandler
) : DisposableViewModel() {

    val loadingLiveData = MutableLiveData<Boolean>()

    /** The fragment's answer to the location permission request. */
    val locationPermissionGranted = MutableLiveData<Boolean>()

    val dataEvent = SingleLiveEvent<Data<ShopLocation>>()

    // region id 77 is used until the region of the user is known
    private var regionPair: Pair<Int, Int?> = Pair(77, null)
    private var city: City? = null
    var userLocation: Location? = null
    var selectedShopId: Int? = null
        set(idSelectedShop) {
            // Assigning null falls back to the shop of the current basket, so the field is null
            // only when the basket has no shop either.
            field = idSelectedShop ?: basketRepository.observeBasket().value?.shop?.id
        }
    var deliveryOptions: SelectedParameters.SelectedParametersDelivery? = null
    var pickupMode = false
    var filters: List<Filter>? = null
    var pager: ComposePager<Int, ShopLocation>? = null
        private set
    private var loadJob: Job? = null

    val stateFlow = MutableStateFlow(PagingState<ShopLocation>())

    val shopsFlow = MutableStateFlow(emptyList<ShopLocation>())

    init {
        if (city != null) {
            regionPair = Pair(city!!.regionId, city!!.id)
            reload()
        } else {
            compositeDisposable.add(profileRepository.observeProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        regionPair = Pair(response.user.region?.id ?: 77, null)
                        // The first load waits for the profile so the region is known. If
                        // subscribe has not created a pager yet, this load does nothing.
                        reload()
                    },
                    {
                        // profile loading errors are ignored
                    }
                ))
        }
    }

    fun loadMore() {
        // Only the latest job is kept. Reload cancels it, but a new loadMore does not cancel an
        // earlier one.
        loadJob =
            viewModelScope.launch(errorHandler.exceptionHandler {
                pager?.handleFailure(it)
            }) {
                pager?.loadNextData()
            }
    }

    fun reload() {
        // Cancel the running load first, so a page from the old query is not appended after the
        // data is cleared.
        loadJob?.cancel()
        stateFlow.value =
            stateFlow.value.copy(page = 1, localUpdate = false, loading = false, data = listOf())
        // Return the pager to its initial key of 1 to match the page reset above.
        pager?.resetToInitialKey()
        loadMore()
    }

    /**
     * Only stores the city. The region pair is not recomputed and nothing is reloaded here.
     */
    fun setCity(city: City?) {
        this.city = city
    }

    fun subscribe() {
        // The pager starts at key 1. Until this runs, loadMore and reload have no pager to drive.
        pager = ComposePager(
            1,
            onLoadUpdated = { loading ->
                stateFlow.value = stateFlow.value.copy(loading = loading, page = stateFlow.value.page)
            },
            onRequest = { page ->
                var totalPages: Paging? = null
                val onError = ErrorCallback {
                }
                val listShops = mutableListOf<ShopLocation>()

                if (pickupMode.not()) {

                    // The page comes from the state, not the pager's argument. User shops are
                    // requested only for page 1.
                    shopRepository.shopsSuspend(
                        filters = filters,
                        lat = userLocation?.latitude,
                        lon = userLocation?.longitude,
                        region = regionPair.first,
                        city = regionPair.second,
                        page = stateFlow.value.page,
                        includeUserShops = stateFlow.value.page == 1,
                        callback = onError
                    )
                        ?.also {
                            // The server's paging drives the next key through incrementKeyByRule.
                            totalPages = it.paging
                            // the user's own shops come first and are marked as such
                            it.userShops?.forEach { shop ->
                                shop.userShop = true
                                listShops.add(shop)
                            }

                            // Shops already listed among the user's shops are skipped, so each id
                            // appears once.
                            it.shops.forEach { shopsNotUser ->
                                if (it.userShops?.find { userShop -> userShop.id == shopsNotUser.id } == null) {
                                    listShops.add(shopsNotUser)
                                }
                            }
                        }
                } else {
                    // Without delivery options, shop id 0 and today's date are sent.
                    deliveryRepository.getTTForDelivery(
                        filters = filters,
                        shopId = deliveryOptions?.selectedShopId ?: 0,
                        orderDate = deliveryOptions?.selectedDate ?: LocalDate.now(),
                        addrId = deliveryOptions?.addrId ?: 0,
                        slotId = deliveryOptions?.selectedSlotId,
                        userTt = deliveryOptions?.isDefaultShop?.not(),
                        callback = onError
                    ).also {
                        // A missing delivery list counts as an empty page.
                        listShops.addAll(it.deliveryShops.orEmpty())
                        totalPages = it.paging
                    }
                }
                listShops to totalPages
            },
            onGetNextKey = { paging: Paging -> paging.currentPage + 1 },
            onErrorCallback = { failure: Failure ->
                stateFlow.value = stateFlow.value.copy(loading = false, error = failure)
            },
            onSuccess = { listShops, page, lastItemIndex, totalPages ->

                // remember the nearest shop once, when the list carries distances
                if (stateFlow.value.idCloselyShop == null && listShops.firstOrNull()?.distance != null) {
                    // Starting from Int.MAX_VALUE lets the first distance win. On ties the earlier
                    // shop is kept. Shops without a distance are ignored.
                    var minDistance = Int.MAX_VALUE
                    listShops.forEach { itemShop ->
                        itemShop.distance?.let {
                            if (minDistance > it) {
                                minDistance = it
                                // This is written into the current state object in place, so no
                                // new value is emitted. The copy calls below carry it along.
                                stateFlow.value.idCloselyShop = itemShop.id
                            }
                        }
                    }
                }

                stateFlow.value =
                    stateFlow.value.copy(
                        data = (stateFlow.value.data + listShops).distinctBy { value -> value.id },
                        page = page,
                        totalCount = lastItemIndex
                    )
            },
            onLocalLoadUpdated = { update ->
                stateFlow.value = stateFlow.value.copy(localUpdate = update)
            },
            onReRequestPage = { listShops, page ->
                // replace the reloaded page (10 items per page) inside the already shown data
                val shopsList = mutableListOf<ShopLocation>()
                shopsList.addAll(
                    stateFlow.value.data.subList(
                        0,
                        (page - 1) * 10
                    )
                )
                shopsList.addAll(listShops)
                if (shopsList.size < stateFlow.value.data.size)
                    shopsList.addAll(
                        stateFlow.value.data.subList(
                            shopsList.size,
                            stateFlow.value.data.size
                        )
                    )

                stateFlow.value = stateFlow.value.copy(page = stateFlow.value.page, data = shopsList)
            }
        )
    }

}
