/*
 * Declares the delivery contract: checking a point, managing saved addresses, and loading dates,
 * slots and stores for delivery. Address edits come in Rx form (Single<Unit>) and in suspend form
 * (saveAddress). The address list can be read directly or observed through a nullable StateFlow.
 */
package app.api

import app.callback.ErrorCallback


import java.time.LocalDate
import ru.renrevo.core.model.delivery.AddressListResponse
import ru.renrevo.core.model.delivery.SlotsDatesResponse
import ru.renrevo.core.model.delivery.SlotsListResponse
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.shop.ShopsDelivery
import ru.renrevo.core.model.user.UserAddress
import ru.renrevo.core.model.yandex.Point

interface DeliveryApi {
    /**
     * Answers with a plain Boolean for a Point. Errors go to the optional callback.
     */
    suspend fun isPointDeliverable(dst: Point, callback: ErrorCallback?): Boolean
    fun setDeliveryPoint(dst: Point): io.reactivex.Single<Unit>
    /**
     * A suspend function that returns a StateFlow, so it must be called from a coroutine before
     * the flow can be collected. Its value starts out nullable.
     */
    suspend fun observeAddressList(): kotlinx.coroutines.flow.StateFlow<AddressListResponse?>
    suspend fun getSlotsDates(
        isDelivery: Boolean,
        addressId: Int?,
        shopId: Int?,
        callback: ErrorCallback?
    ): SlotsDatesResponse
    /**
     * The callback defaults to null, so it can be called with no arguments.
     */
    suspend fun getAddressList(callback: ErrorCallback? = null): AddressListResponse
    /**
     * updateAddress, addAddress and deleteAddress return Single<Unit>, which signals only
     * completion or error.
     */
    fun updateAddress(userAddress: UserAddress): io.reactivex.Single<Unit>
    fun addAddress(userAddress: UserAddress): io.reactivex.Single<Unit>
    fun deleteAddress(addressId: Int): io.reactivex.Single<Unit>
    suspend fun saveAddress(userAddress: UserAddress, errorCallback: ErrorCallback?)

    /**
     * addrId and orderDate are required and the optional filters default to null. callback has no
     * default, so it must always be passed, even as null.
     */
    suspend fun getTTForDelivery(
        filters: List<Filter>? = null,
        addrId: Int,
        orderDate: LocalDate,
        slotId: Int? = null,
        shopId: Int? = null,
        userTt: Boolean? = null,
        callback: ErrorCallback?
    ): ShopsDelivery

    /**
     * No parameter has a default, so every argument must be supplied, though each may be null.
     */
    suspend fun getSlotsList(
        isDelivery: Boolean?,
        addressId: Int?,
        shopId: Int?,
        orderId: String?,
        selectedDate: LocalDate?,
        userTt: Boolean?,
        callback: ErrorCallback?
    ): SlotsListResponse
}
