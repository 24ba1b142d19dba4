package ru.renrevo.core.model.order

import java.io.Serializable
import ru.renrevo.core.model.product.InputType

/**
 * Java serialization fails with NotSerializableException unless ProductOrderDetails, ActionGroup
 * and InputType are also Serializable. totalDiscountPrice, quantityFormatted and isSlicing are
 * var, and data class equals and hashCode use them, so changing one alters equality and breaks
 * lookups in hash-based collections. Undiscounted prices are nullable while discounted ones are
 * not, so callers must handle null price and totalPrice.
 */
data class BasketItemOrderDetails(
    /**
     * Цена продажи товара
     */
    val price: Double?,
    /**
     * Цена продажи товара с учетом всех скидок
     */
    val priceDiscount: Double,
    /**
     * Сумма по текущей строке без скидки
     */
    val totalPrice: Double?,
    /**
     * Сумма по текущей строке с учетом всех скидок
     */
    var totalDiscountPrice: Double,
    /**
     * Количество в заказе
     */
    var quantityFormatted: Double,
    /**
     * Детальная действующих акций к товару
     */
    val actionGroup: ActionGroup?,
    /**
     * Признак, подобрана ли замена к отсутствующему товару
     */
    val completion: Boolean?,
    /**
     * Признак, согласован ли состав заказа с клиентом
     */
    val confirmed: Boolean?,
    /**
     * Количество заказанное(заказ)
     */
    val quantityOrdered: Double?,
    /**
     * Фактическое количество отобранное
     */
    val quantityFact: Double?,
    /**
     * Доступное количество в офисе
     */
    val quantityOffice: Double?,
    /**
     * Тип ввода (Штучный, весовой ...)
     */
    val inputType: InputType,
    /**
     * Признак, требуется ли нарезка на весовых
     */
    var isSlicing: Boolean,
    /**
     * Сумма затрат на нарезку
     */
    val slicingCost: Double?,
    /**
     * Дата, время добавления в заказ
     */
    val insertedAction: String?,
    /**
     * Общая сумма скидки
     */
    val totalDiscount: Double,
    /**
     * Данные об продукте
     */
    val product: ProductOrderDetails,
    /**
     * Признак, является ли товар полным аналогом(SSG-special sales group)
     */
    val isSsg: Boolean?,
    /**
     * Признак, заменен ли товар аналогом
     */
    val isSubstituted: Boolean?,
) : Serializable
