/*
 * Drives the alcohol warning shown before a basket change by publishing a DeliveryAlcoWarningState
 * through state, with title and text read from cached strings. setupAlcoWarning picks the
 * additional-order or ordinary form of that state. recordShowModal and addQuantity each show a
 * busy form, call basketSetupByCoroutines with fields copied from the current basket, and set Idle
 * once that call returns. buildBasketSetupState builds a bottom sheet state from the same basket
 * snapshot and leaves state untouched.
 */
package ru.renrevo.app.ui.delivery.alcowarning

import androidx.lifecycle.viewModelScope
import app.api.AppCache
import app.api.BasketApi
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.analytics.ErrorHandler
import app.callback.ErrorCallback
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.delivery.dialog.AddProductInfo
import ru.renrevo.app.ui.delivery.dialog.MethodPageContainer
import ru.renrevo.core.model.basket.PointTypeBasket

class AlcoWarningViewModel @Inject constructor(
    val basketRepository: BasketApi,
    val helperRepository: AppCache,
    private val errorHandler: ErrorHandler
) : DisposableViewModel() {
    /**
     * Starts as Loading until setupAlcoWarning or one of the actions replaces it; only this class
     * writes it, and observers get the read-only view below.
     */
    private val mutableState =
        MutableStateFlow<DeliveryAlcoWarningState>(DeliveryAlcoWarningState.Loading)
    val state = mutableState.asStateFlow()

    /**
     * Builds the first warning with every flag false; a missing strings value or a missing entry
     * gives an empty title or text rather than failing.
     */
    fun setupAlcoWarning(isAdditionalOrderMode: Boolean) {
        viewModelScope.launch(errorHandler.exceptionHandler {
        }) {
            if (isAdditionalOrderMode) {
                val title = helperRepository.observeStrings().value?.basketTexts?.alcoholAdditionalOrder?.title ?: ""
                val text = helperRepository.observeStrings().value?.basketTexts?.alcoholAdditionalOrder?.description ?: ""
                mutableState.value = DeliveryAlcoWarningState.AlcoholAdditionalOrder(title, text, false, false)
            } else {
                val title = helperRepository.observeStrings().value?.basketTexts?.alcoholOrder?.title ?: ""
                val text = helperRepository.observeStrings().value?.basketTexts?.alcoholOrder?.description ?: ""
                mutableState.value = DeliveryAlcoWarningState.AlcoholOrder(title, text, false)
            }
        }
    }

    /**
     * Adds addProductId with isDelivery false and the sheet expanded; the two basket fields are
     * null when basketStateFlow has no value, while alcoInfoShow is always true.
     */
    fun buildBasketSetupState(addProductId: String): BasketSetupBottomSheetStates {
        return BasketSetupBottomSheetStates.ShowBasketSetup(
            isDelivery = false,
            methodPageContainer = MethodPageContainer(
                addProductInfo = AddProductInfo(addProductId, true),
                alcoInfoShowBasket = basketRepository.basketStateFlow().value?.alcoInfoShow,
                haveAlcoProductInBasket = basketRepository.basketStateFlow().value?.hasAlco,
                alcoInfoShow = true
            ),
            isExpandedBottomSheet = true
        )
    }

    /**
     * Passes a null productId, so the setup only resends the basket's current delivery fields with
     * alcoInfoShow true.
     */
    fun recordShowModal(pointTypeBasket: PointTypeBasket) {
        val onError = ErrorCallback {
        }
        viewModelScope.launch(
            errorHandler.exceptionHandler {
                // The repository replaces onError's handler with its report, so the loading is ended here.
                (mutableState.value as? DeliveryAlcoWarningState.AlcoholAdditionalOrder)?.let { mutableState.value = it.copy(isLoading = false) }
                onError.handler(it)
            }) {
            val title = helperRepository.observeStrings().value?.basketTexts?.alcoholAdditionalOrder?.title ?: ""
            val text = helperRepository.observeStrings().value?.basketTexts?.alcoholAdditionalOrder?.description ?: ""

            // Set before the suspending call so that the screen shows loading for the whole call.
            mutableState.value = DeliveryAlcoWarningState.AlcoholAdditionalOrder(
                title,
                text,
                isLoading = true,
                selectDeliveryOrder = false
            )

            // Every argument below comes from this one snapshot; with no basket, each of them is
            // null except the fixed flags and pointTypeBasket.
            val basket = basketRepository.basketStateFlow().value
            basketRepository.basketSetupByCoroutines(
                isDelivery = true,
                orderDate = basket?.orderDateInfo?.orderDate,
                productId = null,
                addrId = basket?.deliveryInfo?.deliveryParameters?.destinationUserAddress?.addrId,
                shopId = basket?.shop?.id,
                alcoInfoShow = true,
                slotId = basket?.orderDateInfo?.slot?.slotNum,
                masterId = basket?.masterId,
                userTT = basket?.userTt,
                callback = onError,
                pointTypeBasket = pointTypeBasket
            )

            // Reached only when basketSetupByCoroutines returns without throwing; on an exception
            // the handler ends the loading of the state above and passes it to onError.
            mutableState.value = DeliveryAlcoWarningState.Idle
        }
    }

    /**
     * Follows the same steps as recordShowModal but on the AlcoholOrder form, passing addProductId
     * and setting selectDeliveryOrder while the call runs.
     */
    fun addQuantity(addProductId: String?, pointTypeBasket: PointTypeBasket) {
        val onError = ErrorCallback {
        }
        viewModelScope.launch(
            errorHandler.exceptionHandler {
                (mutableState.value as? DeliveryAlcoWarningState.AlcoholOrder)?.let { mutableState.value = it.copy(selectDeliveryOrder = false) }
                onError.handler(it)
            }) {
            val title = helperRepository.observeStrings().value?.basketTexts?.alcoholOrder?.title ?: ""
            val text = helperRepository.observeStrings().value?.basketTexts?.alcoholOrder?.description ?: ""
            // Set before the call so the selection shows as in progress until the basket setup
            // returns or throws.
            mutableState.value =
                DeliveryAlcoWarningState.AlcoholOrder(title, text, selectDeliveryOrder = true)

            val basket = basketRepository.basketStateFlow().value
            basketRepository.basketSetupByCoroutines(
                isDelivery = true,
                orderDate = basket?.orderDateInfo?.orderDate,
                productId = addProductId,
                addrId = basket?.deliveryInfo?.deliveryParameters?.destinationUserAddress?.addrId,
                shopId = basket?.shop?.id,
                alcoInfoShow = true,
                slotId = basket?.orderDateInfo?.slot?.slotNum,
                masterId = basket?.masterId,
                userTT = basket?.userTt,
                callback = onError,
                pointTypeBasket = pointTypeBasket
            )

            // Reached only on a normal return; on an exception the handler leaves AlcoholOrder
            // with selectDeliveryOrder false instead of Idle.
            mutableState.value = DeliveryAlcoWarningState.Idle
        }
    }
}
