/*
 * Loads per-shop stock for a product, rescales it by average weight and publishes both list items
 * and raw remains through LiveData for the list and map screens. Each load and each pick-up shop
 * change runs in viewModelScope, posts LOADING first, and has a handler that turns any failure
 * into an ERROR state. Basket values are read from the basket repository's subject at each call.
 * Location must be set before requestData for coordinates to be sent.
 */
package ru.renrevo.app.ui.catalog.product.shopsremains

import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.ErrorHandler
import app.adapter.DiffItem
import app.api.BasketApi
import items.ShopRemainsItem
import kotlinx.coroutines.launch
import javax.inject.Inject
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.core.platform.SingleLiveEvent
import ru.renrevo.app.data.service.MapUrlBuilder
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.common.extensions.formatMoscowDate
import ru.renrevo.core.model.basket.PointTypeBasket
import ru.renrevo.core.model.shop.ShopLocation
import ru.renrevo.core.model.shop.ShopRemains
import app.callback.ErrorCallback

class ShopsRemainsViewModel @Inject constructor(
	private val basketRepository: BasketApi,
	private val errorHandler: ErrorHandler
) : DisposableViewModel() {
	var remainsCount: Int? = null
	var location: Location? = null

	val shopItems: MutableLiveData<Data<List<DiffItem>>> = MutableLiveData()
	val shopRemains: MutableLiveData<Data<List<ShopRemains>>> = MutableLiveData()
	val selectedShop: MutableLiveData<ShopRemains?> = MutableLiveData()
	val zoomLive: MutableLiveData<Float> = MutableLiveData()
	val loadingState = SingleLiveEvent<Data<ShopLocation?>>()

	val shopItemList = mutableListOf<DiffItem>()
	val remainsList = mutableListOf<ShopRemains>()

	/**
	 * Read again on every access; null when the subject holds no basket.
	 */
	val currentShop
		get() = basketRepository.basketSubject().value?.shop

	fun hasDeliveryDate(): Boolean {
		return basketRepository.basketSubject().value?.masterId != null
	}

	fun changePickUpShop(id: Int) {
		val errorCallback = ErrorCallback {}
		viewModelScope.launch(errorHandler.exceptionHandler { failure ->
			loadingState.value = Data(DataState.ERROR, error = failure)
			errorCallback.handler(failure)
		}) {
			loadingState.value = Data(DataState.LOADING)
			// Reuses the basket's current delivery flag (false if unknown), slot number and order
			// date (empty if unknown), so only the shop id is new input.
			val basket = basketRepository.setDeliveryOptions(
				id,
				basketRepository.basketSubject().value?.deliveryInfo?.isDelivery ?: false,
				basketRepository.basketSubject().value?.orderDateInfo?.slot?.slotNum,
				basketRepository.basketSubject().value?.orderDateInfo?.orderDate?.formatMoscowDate().orEmpty(),
				PointTypeBasket.Catalog.value,
				errorCallback
			)
			loadingState.value = Data(DataState.SUCCESS, basket?.shop)
		}
	}

	/**
	 * Publishes only when zoom crosses 12: 11 to 13 or 13 to 11 updates, 13 to 15 does not, and
	 * exactly 12 never does. An unset value counts as 0, so the first zoom above 12 is published.
	 */
	fun onZoomChanged(zoom: Float) {
		val oldZoom = zoomLive.value ?: 0f
		if (zoom > 12f && oldZoom < 12f) {
			zoomLive.value = zoom
		}
		if (zoom < 12f && oldZoom > 12f) {
			zoomLive.value = zoom
		}
	}

	/**
	 * Clears the remains side only; shopItems and shopItemList keep their last values.
	 */
	fun reset() {
		remainsCount = null
		shopRemains.value = Data(DataState.LOADING)
		selectedShop.value = null
		remainsList.clear()
		location = null
	}

	fun requestData(
		productId: String,
		isDarkMode: Boolean,
		productUnits: String,
		avgWeight: Double?
	) {
		val errorCallback = ErrorCallback {}
		viewModelScope.launch(errorHandler.exceptionHandler { failure ->
			shopItems.value = Data(DataState.ERROR, error = failure)
			errorCallback.handler(failure)
		}) {
			shopItems.value = Data(DataState.LOADING)
			val result = basketRepository.getShopsRemains(
				productId = productId,
				lat = location?.latitude,
				lon = location?.longitude,
				callback = errorCallback
			)
			remainsCount = result?.region
			shopItemList.clear()
			remainsList.clear()
			shopItemList.addAll(
				result?.shops.orEmpty().map {
					avgWeight?.let { avgWeight ->
						if (avgWeight != 0.0 && avgWeight != 1.0) {
							// Rescales the shop object in place and truncates toward zero: remains
							// 5.0 with avgWeight 2.0 gives 2.5, stored as 2.0. Weights 0 and 1
							// leave it unchanged.
							it.remains = (it.remains / avgWeight).toInt().toDouble()
						}
					}
					remainsList.add(it)
					ShopRemainsItem(
						it,
						productUnits,
						MapUrlBuilder.buildMapUrl(it.coordinate, isDarkMode)
					)
				}
			)
			// Both states carry the same list instances that the next requestData clears and
			// refills; a null result gives SUCCESS with empty lists.
			shopItems.value = Data(DataState.SUCCESS, shopItemList)
			shopRemains.value = Data(DataState.SUCCESS, remainsList)
		}
	}
}
