/*
 * Holds the state of one basket: its totals, shop and delivery data, item blocks, packaging, promo
 * and error or warning details. As a data class, it gets equality, hashing, copy and toString from
 * all constructor properties, and it can pass through Java serialization.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable
import java.time.LocalDateTime
import java.util.Date
import ru.renrevo.core.model.cheque.DiscountDetails
import ru.renrevo.core.model.shop.ShopLocation
import ru.renrevo.core.model.ssg.SsgMode

/**
 * Only the four totals and checkQuantity are non-null; every other property may be absent. Because
 * packages is a var, reassigning it changes equals and hashCode, so it must not change while a
 * basket is a hash key. Java serialization also needs the runtime type of each non-null property
 * to be Serializable, or writing fails with NotSerializableException.
 */
data class Basket(
    val id: Int?,
    val masterId: String?,
    val canBeAdded: Boolean?,
    val userTt: Boolean?,
    val distance: Double?,
    val region: Int?,
    val shop: ShopLocation?,
    val alcoInfoShow: Boolean?,
    val orderDateInfo: OrderDateInfo?,
    val totalWeight: Double,
    val totalPrice: Double,
    val totalDiscountPrice: Double,
    val totalDiscount: Double,
    val comment: String?,
    val basketBlocks: List<BasketBlocks>?,
    val discountDetail: List<DiscountDetails>?,
    val calcInfo: CalcInfo?,
    val deliveryInfo: DeliveryInfo?,
    val checkQuantity: Boolean,
    val excludeDates: List<Date>?,
    val basketError: BasketError?,
    val basketWarning: BasketWarning?,
    val anotherStore: Boolean?,
    val bannerInfo: BannerInfo?,
    val slicingCost: Double?,
    val slicingInfo: SlicingInfo?,
    var packages: List<Package>?,
    val packLeafText: String?,
    val packPushIButtonText: String?,
    val packBrutto: Double?,
    val packCost: Double?,
    val modalTexts: ModalText?,
    val promoCode: PromoCode?,
    val kglProgress: KglProgress?,
    val ssgMode: SsgMode?,
    val ssgExists: Boolean?,
    val shopTt: Long?,
    val orderDateCreatedAt: Date?,
    val cardNumber: String?,
    val basketItems: List<BasketItem>?,
    val basketWeight: Double?,
    val hasAlco: Boolean?,
    val hasCafe: Boolean?,
    val nearestDate: LocalDateTime?
) : Serializable
