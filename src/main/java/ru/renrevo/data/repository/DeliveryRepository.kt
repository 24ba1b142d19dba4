/*
 * Wraps the delivery network API behind DeliveryApi, turning each request's response into a core
 * model. Suspend methods first register a failure logger on an optional ErrorCallback, then call
 * apiDelivery. Single-returning methods log inside onErrorResumeNext and pass the error to
 * errorNetworkHandler.toSingle. A MutableStateFlow caches the last address list: getAddressList
 * fills it, every address-changing method resets it to null, and observeAddressList refetches when
 * it is null. The URL constants are used only as endpoint labels in error logs, not to build
 * requests.
 */
package ru.renrevo.data.repository

import app.api.DeliveryApi
import app.network.flatten
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.analytics.ErrorHandler
import app.callback.ErrorCallback
import io.reactivex.Single
import ru.renrevo.common.extensions.formatMoscowDate
import ru.renrevo.core.model.delivery.AddressListResponse
import ru.renrevo.core.model.delivery.SlotsDatesResponse
import ru.renrevo.core.model.delivery.SlotsListResponse
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.filter.toParamMap
import ru.renrevo.core.model.shop.ShopsDelivery
import ru.renrevo.core.model.user.UserAddress
import ru.renrevo.core.model.yandex.Point
import ru.renrevo.data.models.delivery.toAddressListResponse
import ru.renrevo.data.models.delivery.toSlotListResponse
import ru.renrevo.data.models.delivery.toSlotsDatesResponse
import ru.renrevo.data.models.shop.toShopsDelivery
import ru.renrevo.data.network.api.ApiDelivery

/**
 * As a singleton, one instance and its address cache are shared by everything injected from the
 * same graph.
 */
@Singleton
class DeliveryRepository @Inject constructor(
    private val apiDelivery: ApiDelivery,
    private val errorNetworkHandler: ErrorHandler,
) : DeliveryApi {

    companion object {
        private const val URL_LIST = "/v4/order/delivery/address/list/"
        private const val URL_SLOTS_LIST = "/v6/slot/list/"
        private const val URL_COST = "/v4/order/delivery/get_cost_address/"
        private const val URL_ADDRESS_ADDITIONAL = "/v4/order/delivery/address/edit/additional/"
        private const val URL_EDIT_ADDRESS = "/v4/order/delivery/address/edit/"
        private const val URL_DELETE_ADDRESS = "/v4/order/delivery/address/delete/"
        private const val URL_SAVE_ADDRESS = "/v4/order/delivery/address/save/"
        private const val URL_SLOTS_DATES = "/v4/slot/dates/"
        private const val URL_GET_TT = "/v4/delivery/tt/"
    }

    /**
     * Null means the list is not loaded or was invalidated by a change. Observers of
     * observeAddressList see that null until the next fetch.
     */
    private val cachedAddressList = MutableStateFlow<AddressListResponse?>(null)

    /**
     * The same array serves as the request body and as the log values, so a logged failure shows
     * exactly what was sent. Keys keep insertion order, and flat is sent under the key
     * "apartment".
     */
    private fun toParams(userAddress: UserAddress): Array<Pair<String, Any>> {
        val params = mutableListOf(
            "value" to "${userAddress.fullAddress}",
            "lat" to userAddress.lat,
            "lon" to userAddress.lng
        )

        // Optional extras — included only if not null
        userAddress.porch?.let { params.add("porch" to it) }
        userAddress.floor?.let { params.add("floor" to it) }
        userAddress.intercom?.let { params.add("intercom" to it) }
        userAddress.flat?.let { params.add("apartment" to it) }
        userAddress.title?.let { params.add("title" to it) }

        // Always add addrId
        params.add("addrId" to userAddress.addrId)

        // Still optional detailed address fields
        userAddress.city?.let { params.add("city" to it) }
        userAddress.street?.let { params.add("street" to it) }
        userAddress.house?.let { params.add("house" to it) }

        return params.toTypedArray()
    }

    override suspend fun getSlotsList(
        isDelivery: Boolean?,
        addressId: Int?,
        shopId: Int?,
        orderId: String?,
        selectedDate: LocalDate?,
        userTt: Boolean?,
        callback: ErrorCallback?
    ): SlotsListResponse {
        // The date is formatted once so the request and the log carry the same string. A null
        // selectedDate sends a null orderDate and logs the text "null".
        val sDate = selectedDate?.formatMoscowDate()
        // The logged id key follows which id is set. With addressId=null and shopId=5 the pair is
        // "shopId" to "5"; with both null it is "shopId" to "null".
        callback?.setOnFailure { e ->
            errorNetworkHandler.logRequestError(
                e, URL_SLOTS_LIST,
                listOf(
                    "isDelivery" to "$isDelivery",
                    (if (addressId != null) "addrId" else "shopId") to "${addressId ?: shopId}",
                    "orderDate" to "$sDate"
                )
            )
        }
        return apiDelivery.getSlots(
            isDelivery = isDelivery,
            addressId = addressId,
            shopId = shopId,
            orderId = orderId,
            orderDate = sDate,
            userTt = userTt
        ).toSlotListResponse()
    }

    override fun setDeliveryPoint(dst: Point): Single<Unit> {
        // Sends the coordinates as a JSON body. On failure the error is logged and then handed to
        // errorNetworkHandler.toSingle, which decides what the subscriber receives.
        return apiDelivery.costBasket(createJsonBody("lat" to dst.latitude, "lon" to dst.longitude))
            .onErrorResumeNext {
                errorNetworkHandler.logRequestError(
                    it, URL_COST,
                    listOf(
                        "lat" to "${dst.latitude}",
                        "lon" to "${dst.longitude}"
                    )
                )
                errorNetworkHandler.toSingle(it)
            }
    }

    override suspend fun saveAddress(userAddress: UserAddress, errorCallback: ErrorCallback?) {
        val params = toParams(userAddress)

        // The cache is cleared before the request, so it stays invalid even if the edit fails or
        // throws.
        cachedAddressList.emit(null)
        // logError takes the params spread as varargs, unlike the list form of logRequestError
        // used by the read methods.
        errorCallback?.setOnFailure { error ->
            errorNetworkHandler.logError(
                error, URL_ADDRESS_ADDITIONAL,
                value = *params
            )
        }

        apiDelivery.editAddressAdditional(
            createJsonBody(*params)
        )
    }

    override suspend fun getSlotsDates(
        isDelivery: Boolean,
        addressId: Int?,
        shopId: Int?,
        callback: ErrorCallback?
    ): SlotsDatesResponse {
        callback?.setOnFailure { error ->
            errorNetworkHandler.logRequestError(
                error, URL_SLOTS_DATES,
                listOf(
                    "isDelivery" to "$isDelivery",
                    (if (addressId != null) "addrId" else "shopId") to "${addressId ?: shopId}"
                )
            )
        }

        return apiDelivery.getDates(
            isDelivery = isDelivery,
            addressId = addressId,
            shopId = shopId
        ).toSlotsDatesResponse()
    }

    override suspend fun getTTForDelivery(
        filters: List<Filter>?,
        addrId: Int,
        orderDate: LocalDate,
        slotId: Int?,
        shopId: Int?,
        userTt: Boolean?,
        callback: ErrorCallback?
    ): ShopsDelivery {
        // Null filters become an empty map, which still goes through flatten under the "filters"
        // name.
        val filter =
            filters?.toParamMap() ?: mutableMapOf()

        val parts = mapOf("filters" to filter)
        val filterMap =
            parts.flatMap { (name, value) -> flatten(name, value) }.toMap()

        val strDate = orderDate.formatMoscowDate()

        callback?.setOnFailure { error ->
            errorNetworkHandler.logRequestError(
                error, URL_GET_TT,
                listOf(
                    "addrId" to "$addrId",
                    "slotNum" to "$slotId",
                    "orderDate" to strDate,
                    "shopId" to "$shopId",
                    "userTt" to "$userTt"
                )
            )
        }

        // Arguments are positional, so their order must match getTTForDelivery on ApiDelivery. The
        // two nulls fill parameters that this call leaves unset.
        return apiDelivery.getTTForDelivery(
            addrId,
            strDate,
            null,
            null,
            slotId,
            shopId,
            userTt,
            filterMap
        ).toShopsDelivery()
    }

    override suspend fun isPointDeliverable(
        dst: Point,
        callback: ErrorCallback?
    ): Boolean {
        callback?.setOnFailure { error ->
            errorNetworkHandler.logRequestError(
                error, URL_COST,
                listOf(
                    "lat" to "${dst.latitude}",
                    "lon" to "${dst.longitude}"
                )
            )
        }
        // Only the success flag of the response is returned and the body is ignored. An
        // unsuccessful response therefore yields false rather than reaching the failure callback.
        return apiDelivery.getAvailableToDelivery(
            createJsonBody(
                "lat" to dst.latitude,
                "lon" to dst.longitude
            )
        ).isSuccessful
    }

    override suspend fun getAddressList(callback: ErrorCallback?): AddressListResponse {
        callback?.setOnFailure { error ->
            errorNetworkHandler.logRequestError(error, URL_LIST)
        }
        // The cache is updated only after mapping succeeds. If the call or mapping throws, the
        // previous cache value stays as it was.
        val response = apiDelivery.listAddress().toAddressListResponse()
        cachedAddressList.emit(response)
        return response
    }

    override fun deleteAddress(addressId: Int): Single<Unit> {
        // Plain assignment is used because this method is not suspend. The cache is cleared when
        // deleteAddress is called, before the Single is subscribed, even if it never runs.
        cachedAddressList.value = null
        return apiDelivery.deleteAddress(addressId.toString())
            .onErrorResumeNext {
                errorNetworkHandler.logRequestError(
                    it, URL_DELETE_ADDRESS,
                    listOf("addrId" to "$addressId")
                )
                errorNetworkHandler.toSingle(it)
            }
    }

    override fun updateAddress(userAddress: UserAddress): Single<Unit> {
        val params = toParams(userAddress)

        cachedAddressList.value = null
        return apiDelivery.changeAddress(
            createJsonBody(*params)
        ).onErrorResumeNext {
            errorNetworkHandler.logError(
                it, URL_EDIT_ADDRESS,
                value = *params
            )
            errorNetworkHandler.toSingle(it)
        }
    }

    override suspend fun observeAddressList(): StateFlow<AddressListResponse?> {
        // Returns the same shared flow in both branches, so callers keep receiving later emissions
        // and resets. When empty, it suspends on one fetch with no callback, and any exception
        // from that fetch propagates to the caller.
        if (cachedAddressList.value != null) {
            return cachedAddressList
        } else {
            getAddressList(null)
            return cachedAddressList
        }
    }

    /**
     * Follows the same pattern as updateAddress but targets the save endpoint. The cache is
     * cleared eagerly, and failures are logged with the full parameter array.
     */
    override fun addAddress(userAddress: UserAddress): Single<Unit> {
        val params = toParams(userAddress)

        cachedAddressList.value = null
        return apiDelivery.saveAddress(
            createJsonBody(*params)
        ).onErrorResumeNext {
            errorNetworkHandler.logError(
                it, URL_SAVE_ADDRESS,
                value = *params
            )
            errorNetworkHandler.toSingle(it)
        }
    }

}
