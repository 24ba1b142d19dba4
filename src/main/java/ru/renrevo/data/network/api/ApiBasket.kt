/*
 * Declares the basket, shop-stock, promo-code and payment HTTP endpoints as a Retrofit interface,
 * which Retrofit turns into a working client at runtime. Most calls are suspend functions that
 * return the parsed DTO or throw when the request fails. The update and add calls instead return
 * RxJava Singles, which send the request on subscription. Several methods hit the same path and
 * differ only in which DTO the response is parsed into, so the caller picks the method by the
 * response shape it needs. Request bodies arrive as ready-made RequestBody objects, so the caller
 * assembles the JSON they carry.
 */
package ru.renrevo.data.network.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import okhttp3.RequestBody

import ru.renrevo.data.models.basket.BasketPersonalProductsResponseDTO
import ru.renrevo.data.models.basket.BasketPreSetupResponseDTO
import ru.renrevo.data.models.basket.BasketResponseDTO
import ru.renrevo.data.models.basket.BasketWidgetResponseDTO
import ru.renrevo.data.models.basketshort.BasketResponseCatalogDTO
import ru.renrevo.data.models.basketshort.BasketSetupResponseDTO
import ru.renrevo.data.models.modalhowitwork.JsonDTO
import ru.renrevo.data.models.order.OrderPaymentDTO
import ru.renrevo.data.models.shop.ShopRemainsAllBasketResponseDTO
import ru.renrevo.data.models.shop.ShopRemainsFoundDTO
import ru.renrevo.data.models.shop.ShopsRemainsResponseDTO

import io.reactivex.Single

interface ApiBasket {
    /**
     * Paths and query names are const vals because Retrofit annotation arguments must be
     * compile-time constants.
     */
    companion object {
        const val BASKET = "/v4/basket/"
        const val FIND_SHOPS_REMAINS = "/v4/data/find_product/"
        const val BASKET_PRE_SETUP = "/v4/basket-pre-setup/"
        const val BASKET_UPDATE = "/v4/basket/update/"
        const val BASKET_ADD = "/v4/basket/add/"
        const val BASKET_SETUP = "/v4/basket/setup/"
        const val BASKET_ADD_PACKAGE = "/v4/basket/package/set/"
        const val BASKET_PERSONAL_PRODUCTS = "/v4/basket/recom/"
        const val BASKET_CLEAR = "/v4/basket/clear/"
        /**
         * Unlike most paths here, this one has no leading slash, so Retrofit resolves it against
         * the base URL's path rather than the host root. Both forms give the same URL only when
         * the base URL has no path beyond the root.
         */
        const val BASKET_WIDGET = "v4/basket/widgets/"
        const val BASKET_REMAINS = "/v4/basket-remains/"
        const val BASKET_REMAINS_FOUND_SHOP = "/v4/basket-remains/top/"
        /**
         * Uses the same relative form as BASKET_WIDGET, so it follows any path segment in the base
         * URL.
         */
        const val BASKET_WIDGET_ACTION = "v4/basket/widget/action/"
        const val PROMOCODE_CAROUSEL = "/v4/promocode/carousel/"
        const val PROMOCODE_UNBIND = "/v4/promocode/unbind/"
        const val PROMOCODE_BIND = "/v4/promocode/bind/"
        const val BASKET_MODAL = "/v4/texts/setup/"
        const val BASKET_PAYMENT = "/v4/basket/payment/"

        const val PARAM_MASTER_ID = "masterId"
        const val PARAM_ID = "id"
        const val PARAM_ACTION = "action"
        const val PARAM_SLOT_ID = "slotNum"
        const val PARAM_DELIVERY = "isDelivery"
        const val PARAM_ORDER_DATE = "orderDate"
        const val PARAM_ADDR_ID = "addrId"
        const val PARAM_ALCO_SHOW = "alcoInfoShow"
        const val PARAM_CHECK = "check"
        const val PARAM_SLICING = "slicing"
        const val PARAM_QUANTITY = "quantity"
        const val PARAM_MIN_QUANTITY = "minQuant"
        const val PARAM_PRODUCT = "product"
        const val PARAM_CALC = "calc"
        const val PARAM_BASKET_ID = "basketId"
        const val PARAM_SHOP = "shop"
        const val PARAM_POINT = "point"
        const val PARAM_IS_SSG = "isSsg"
        const val PARAM_LAT = "lat"
        const val PARAM_LON = "lon"
        const val PARAM_DATE_OST = "dateOst"
        const val PARAM_IS_PIZZA = "isPizza"
        const val PARAM_REGION = "regionId"
        const val PARAM_PACKAGE_ID = "packageId"
        const val PARAM_IS_PACK = "isPack"
        const val PARAM_SHOP_ID = "shopId"
        const val PARAM_PRODUCT_ID = "productId"
        const val PARAM_PROMOCODE = "promoCode"
        const val PARAM_PROJECT = "project"
        const val PARAM_IS_EMPTY = "isEmpty"
        const val PARAM_SHOW = "show"
        const val PARAM_USER_TT = "userTt"
    }

    /**
     * Both flags are always sent and appear in the query as literal true or false.
     */
    @GET(BASKET)
    suspend fun basketByCoroutines(@Query(PARAM_CALC) calc: Boolean, @Query(PARAM_CHECK) check: Boolean): BasketResponseDTO

    @GET(BASKET_CLEAR)
    suspend fun basketClear(): BasketResponseDTO

    @GET(BASKET_REMAINS)
    suspend fun remainsAllShopsBasket(@Query(PARAM_IS_PIZZA) isPizza: Boolean): ShopRemainsAllBasketResponseDTO

    @GET(BASKET_REMAINS_FOUND_SHOP)
    suspend fun remainsFoundShopsBasket(@Query(PARAM_BASKET_ID) basketId: Int): ShopRemainsFoundDTO

    @GET(BASKET_WIDGET)
    suspend fun getBasketWidget(): BasketWidgetResponseDTO

    /**
     * All four arguments are required, and isEmpty is sent as the text true or false.
     */
    @GET(BASKET_PERSONAL_PRODUCTS)
    suspend fun basketPersonalPromotionsByCoroutines(@Query(PARAM_REGION) regionId: Int, @Query(PARAM_BASKET_ID) basketId: Int, @Query(PARAM_PROJECT) project: String, @Query(PARAM_IS_EMPTY) isEmpty: Boolean): BasketPersonalProductsResponseDTO

    @GET(BASKET_PAYMENT)
    suspend fun paymentOrder(): OrderPaymentDTO

    /**
     * basketSetupByCoroutinesCatalog posts to this same path but parses the reply as
     * BasketSetupResponseDTO.
     */
    @POST(BASKET_SETUP)
    suspend fun basketSetupByCoroutines(@Body jsonObject: RequestBody): BasketResponseDTO

    @POST(BASKET_ADD_PACKAGE)
    suspend fun basketAddPackage(@Body jsonObject: RequestBody): BasketResponseDTO


    @GET(PROMOCODE_CAROUSEL)
    suspend fun giftCarousel(): BasketPersonalProductsResponseDTO

    @POST(PROMOCODE_UNBIND)
    suspend fun promoCodeDelete(@Body jsonObject: RequestBody?): BasketResponseDTO

    @POST(PROMOCODE_BIND)
    suspend fun promoCodeApply(@Body jsonObject: RequestBody?): BasketResponseDTO


    /**
     * Leaving out lat and lon passes null, and Retrofit drops null query values. The request then
     * carries only productId, or no parameters at all when productId is also null.
     */
    @GET(FIND_SHOPS_REMAINS)
    suspend fun remainsShops(
        @Query(PARAM_LAT) lat: Double? = null,
        @Query(PARAM_LON) lon: Double? = null,
        @Query(PARAM_PRODUCT_ID) productId: String?
    ): ShopsRemainsResponseDTO

    @POST(BASKET_PRE_SETUP)
    suspend fun basketPreSetup(@Body jsonObject: RequestBody): BasketPreSetupResponseDTO

    /**
     * This method and basketProductUpdateCatalog post to the same path; only the DTO the response
     * body is parsed into differs.
     */
    @POST(BASKET_UPDATE)
    fun basketProductUpdate(@Body jsonObject: RequestBody): Single<BasketResponseDTO>

    @POST(BASKET_UPDATE)
    fun basketProductUpdateCatalog(@Body jsonObject: RequestBody): Single<BasketResponseCatalogDTO>

    /**
     * Three methods post to BASKET_ADD, and each parses the reply into its own DTO type.
     */
    @POST(BASKET_ADD)
    fun basketProductAddFromCatalog(@Body jsonObject: RequestBody): Single<BasketResponseCatalogDTO>

    @POST(BASKET_ADD)
    fun basketProductAddFromBasket(@Body jsonObject: RequestBody): Single<BasketResponseDTO>

    @POST(BASKET_ADD)
    fun basketProductAddFromWidgetMinQuant(@Body jsonObject: RequestBody): Single<BasketResponseDTO>

    /**
     * With no declared return type, the response body is not parsed; the call only completes or
     * throws.
     */
    @POST(BASKET_WIDGET_ACTION)
    suspend fun basketWidgetAction(@Body jsonObject: RequestBody)

    @POST(BASKET_SETUP)
    suspend fun basketSetupByCoroutinesCatalog(@Body jsonObject: RequestBody): BasketSetupResponseDTO

    //----GetTextForBasketAnons
    @GET(BASKET_MODAL)
    suspend fun modalMessage(): JsonDTO
}
