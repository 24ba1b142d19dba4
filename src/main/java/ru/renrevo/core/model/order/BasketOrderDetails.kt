package ru.renrevo.core.model.order

import java.io.Serializable
import ru.renrevo.core.model.basket.BannerInfo
import ru.renrevo.core.model.basket.CalcInfo
import ru.renrevo.core.model.basket.OrderDateInfo
import ru.renrevo.core.model.basket.Package
import ru.renrevo.core.model.cheque.DiscountDetails
import ru.renrevo.core.model.shop.ShopLocation

/**
 * packages is var and takes part in data class equals and hashCode, so reassigning it changes
 * equality. Every list here is nullable, so callers must treat null and empty as separate states.
 * Every nested type must be Serializable.
 */
data class BasketOrderDetails(
    /**
     * Общий вес
     */
    val totalWeight: Double,
    /**
     * Данные о магазине
     */
    val shop: ShopLocation?,
    /**
     * Дата доставки/самовывоза
     */
    val orderDateInfo: OrderDateInfo?,
    /**
     * Сумма строк с учетом всех скидок
     */
    val totalDiscountPrice: Double,
    /**
     * Детализация скидок для строк чека
     */
    val discountDetail: List<DiscountDetails>?,
    /**
     * Итоговая информация чека
     */
    val calcInfo: CalcInfo?,
    /**
     * Информация об баннере
     */
    val bannerInfo: BannerInfo?,
    /**
     * Данные об упаковках
     */
    var packages: List<Package>?,
    /**
     * Текст информирующий об изменении состава упаковок
     */
    val packagesChange: String?,
    /**
     * Список, позиций заказа
     */
    val basketItems: List<BasketItemOrderDetails>?,
    /**
     * Информация о доставке/самовывозе
     */
    val deliveryInfo: DeliveryInfoOrderDetails?
) : Serializable
