/*
 * Declares the Retrofit endpoints for delivery: saved addresses (list, delete, save, edit),
 * delivery cost checks, shop lookups for an address, and order slots and dates. The calls mix
 * RxJava Single and suspend styles, and one path is shared by two methods that differ only in how
 * the result is delivered. Optional query arguments left null are omitted from the URL. Slot
 * listing uses a v6 path, while the rest use v4.
 */
package ru.renrevo.data.network.api

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import ru.renrevo.data.models.delivery.AddressListResponseDTO
import ru.renrevo.data.models.delivery.SlotsDatesResponseDTO
import ru.renrevo.data.models.delivery.SlotsListResponseDTO
import ru.renrevo.data.models.shop.ShopsDeliveryDTO
import io.reactivex.Single

interface ApiDelivery {
    @GET(GET_LIST_ADDRESS)
    suspend fun listAddress(): AddressListResponseDTO

    /**
     * Deletion is sent as a GET with the id in the addrId query parameter, not in a body.
     */
    @GET(DELETE_ADDRESS)
    fun deleteAddress(@Query(PARAM_ADDRESS_ID) addressId: String): Single<Unit>

    @POST(GET_COST_ADDRESS)
    fun costBasket(@Body jsonObject: RequestBody): Single<Unit>

    /**
     * Same path as costBasket. Returning Response lets the caller read the status code, because a
     * non-2xx reply comes back as a Response instead of being thrown.
     */
    @POST(GET_COST_ADDRESS)
    suspend fun getAvailableToDelivery(@Body jsonObject: RequestBody): Response<Unit>

    @POST(SAVE_ADDRESS)
    fun saveAddress(@Body jsonObject: RequestBody): Single<Unit>

    @POST(CHANGE_ADDRESS)
    fun changeAddress(@Body jsonObject: RequestBody): Single<Unit>

    @POST(EDIT_ADDRESS_ADDITIONAL)
    suspend fun editAddressAdditional(@Body jsonObject: RequestBody)

    /**
     * addressId and orderDate are always sent. The other scalar arguments appear only when
     * non-null, and filters is required even when it is empty.
     */
    @GET(GET_TT_FOR_DELIVERY)
    suspend fun getTTForDelivery(
        @Query(PARAM_ADDRESS_ID) addressId: Int,
        @Query(PARAM_ORDER_DATE) orderDate: String,
        @Query(PARAM_LAT) lat: Double? = null,
        @Query(PARAM_LON) lon: Double? = null,
        @Query(PARAM_SLOT_NUM) slotNum: Int? = null,
        @Query(PARAM_SHOP_ID) shopId: Int? = null,
        @Query(PARAM_USER_TT) userTt: Boolean? = null,
        @QueryMap filters: Map<String, String>
    ) : ShopsDeliveryDTO

    @GET(GET_SLOTS)
    suspend fun getSlots(
        @Query(PARAM_IS_DELIVERY) isDelivery: Boolean? = null,
        @Query(PARAM_ADDRESS_ID) addressId: Int? = null,
        @Query(PARAM_SHOP_ID) shopId: Int? = null,
        @Query(PARAM_ORDER_ID) orderId: String? = null,
        @Query(PARAM_ORDER_DATE) orderDate: String? = null,
        @Query(PARAM_USER_TT) userTt: Boolean? = null
    ) : SlotsListResponseDTO

    /**
     * Unlike in getSlots, isDelivery is required here, so it is always present in the query.
     */
    @GET(GET_DATES)
    suspend fun getDates(
        @Query(PARAM_IS_DELIVERY) isDelivery: Boolean,
        @Query(PARAM_ADDRESS_ID) addressId: Int? = null,
        @Query(PARAM_SHOP_ID) shopId: Int? = null
    ) : SlotsDatesResponseDTO

    companion object {
        const val GET_LIST_ADDRESS = "/v4/order/delivery/address/list/"
        const val DELETE_ADDRESS = "/v4/order/delivery/address/delete/"
        const val SAVE_ADDRESS = "/v4/order/delivery/address/save/"
        const val CHANGE_ADDRESS = "/v4/order/delivery/address/edit/"
        const val EDIT_ADDRESS_ADDITIONAL = "/v4/order/delivery/address/edit/additional/"

        const val GET_TT_FOR_DELIVERY = "/v4/delivery/tt/"
        const val GET_SLOTS = "/v6/slot/list/"
        const val GET_DATES = "/v4/slot/dates/"

        /**
         * Shared by costBasket and getAvailableToDelivery.
         */
        const val GET_COST_ADDRESS = "/v4/order/delivery/get_cost_address/"
        const val PARAM_ADDRESS_ID = "addrId"
        const val PARAM_LAT = "lat"
        const val PARAM_LON = "lon"
        const val PARAM_ORDER_DATE = "orderDate"
        const val PARAM_SLOT_NUM = "slotNum"
        const val PARAM_USER_TT = "userTt"
        const val PARAM_IS_DELIVERY = "isDelivery"
        const val PARAM_ORDER_ID = "orderId"
        const val PARAM_SHOP_ID = "shopId"
    }
}
