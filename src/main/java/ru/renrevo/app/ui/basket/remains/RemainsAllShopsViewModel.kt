/*
 * Turns repository calls for a basket's shop remains into observable screen state. Remains
 * requests run in viewModelScope and move viewState from Loading to a loaded state or Error,
 * passing currentLocation's coordinates when it is set. Pick-up shop changes follow the same
 * pattern on shopLocationData with LOADING, SUCCESS or ERROR. The basket accessors read the
 * repository's current basket synchronously.
 */
package ru.renrevo.app.ui.basket.remains

import android.location.Location

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import java.util.ArrayList

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import app.adapter.DiffItem as ReviewListItem

import oi.RemainsShop

import ru.renrevo.app.core.platform.BaseViewModel
import ru.renrevo.app.core.platform.SingleLiveEvent
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.common.ui.BasketState
import ru.renrevo.core.model.basket.BasketItem
import ru.renrevo.core.model.shop.ShopLocation

import si.BasketRepository

import app.analytics.ErrorHandler

import app.callback.ErrorCallback

class RemainsAllShopsViewModel @Inject constructor(
    private val basketRepository: BasketRepository,
    private val errorHandler: ErrorHandler,
) : BaseViewModel() {

    val viewState: MutableStateFlow<BasketState> = MutableStateFlow(BasketState.Loading)

    private var shops: List<ReviewListItem> = ArrayList()

    var currentLocation: Location? = null

    val shopLocationData = SingleLiveEvent<Data<ShopLocation>>()

    val basketLiveData = MutableLiveData<RemainsShop>()

    val zoomLevel = MutableLiveData<Float>()

    fun changePickUpShop(id: Int) {
        val errorCallback = ErrorCallback { }
        // Any exception from the repository call lands here, so shopLocationData ends at ERROR
        // with the throwable instead of SUCCESS.
        viewModelScope.launch(errorHandler.createExceptionHandler {
            shopLocationData.n(Data(DataState.ERROR, null, it))
            errorCallback.onFailure.invoke(it)
        }) {
            shopLocationData.n(Data(DataState.LOADING))
            val result = basketRepository.changePickUpShop(id, errorCallback)
            shopLocationData.n(Data(DataState.SUCCESS, result.shopLocation))
        }
    }

    // Publishes the zoom only when it crosses the level 12 threshold
    fun onZoomChanged(zoom: Float) {
        // An unset zoomLevel counts as 0, so the first zoom above 12 is published; e.g. stored 13
        // then zoom 14 is ignored, then zoom 11 is published. A zoom of exactly 12 is never
        // published.
        val value: Float = zoomLevel.value ?: 0f
        if (zoom > 12 && value < 12) {
            zoomLevel.n(zoom)
        }
        if (zoom < 12 && value > 12) {
            zoomLevel.n(zoom)
        }
    }

    fun getBasketShop(): ShopLocation? {
        val basket = basketRepository.basketSubject().m0()
        return basket?.shopLocation
    }

    fun getBasketItemMap(): Map<String, BasketItem> {
        val map: MutableMap<String, BasketItem> = mutableMapOf()
        val basket = basketRepository.basketSubject().m0()
        basket?.let {
            it.blocks?.forEach {
                it.items?.forEach {
                    // Keyed by product id, so a product in several blocks keeps only the last item
                    // seen; a null basket, blocks or items list leaves the map empty.
                    map[it.product.id] = it
                }
            }
        }
        return map
    }

    fun getRemainsShop(
        dateOst: Int,
        basketId: Int,
    ) {
        val onError = ErrorCallback { }
        viewModelScope.launch(errorHandler.createExceptionHandler {
            viewState.value = BasketState.Error(it)
            onError.onFailure.invoke(it)
        }) {
            // Set before each request so a previous result or Error is replaced while waiting.
            viewState.value = BasketState.Loading
            // Both stay null when no location has been set, and are passed on as null.
            val lat = currentLocation?.latitude
            val lon = currentLocation?.longitude
            val result = basketRepository.getRemainsShop(dateOst, basketId, lat, lon, onError)
            viewState.value = ShopsLoadedState(result)
        }
    }
}
