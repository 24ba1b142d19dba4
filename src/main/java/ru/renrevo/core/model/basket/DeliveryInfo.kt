/*
 * Holds a serializable snapshot of a basket's delivery state: route parameters, prices, permission
 * flags, payment status and time windows. Equality compares all seventeen constructor properties
 * by value and uses DeliveryParameters.equals for the nested route. hashCode folds the same
 * seventeen properties in the same order, so equal instances always hash alike and can be used as
 * map keys or compared to detect changes. Only deliveryParameters, the two prices, isDelivery and
 * deliveryComment are readable from outside the class; the other properties are private and appear
 * only in toString.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable
import java.util.Date

class DeliveryInfo(
    val deliveryParameters: DeliveryParameters,
    val deliveryPrice: Double?,
    val basketDeliverySumNoDisc: Double?,
    val isDelivery: Boolean,
    // Доставка возможна
    private val deliveryAllow: Boolean,
    // Содержит ли корзина алкоголь
    private val hasAlco: Boolean,
    private val bruttoAllow: Boolean,
    // Есть ли заказы, ожидающие оплаты
    private val orderWaitPaid: Boolean,
    // Есть ли хотя бы один оплаченный заказ
    private val orderHasPaid: Boolean,
    private val paymentAllowed: Boolean,
    private val orderCheckDelay: Long?,
    // Максимальное время оплаты
    private val preOrderPaymentMaxHour: Date?,
    // Максимальное время для самовывоза
    private val preOrderPickupMaxHour: Date?,
    // Начало приема заявок на вызов курьера
    private val callingCourierStart: Date?,
    // Конец приема заявок на вызов курьера
    private val callingCourierEnd: Date?,
    private val payUrl : String?,
    val deliveryComment : String?
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeliveryInfo) return false

        // The nested route is compared with DeliveryParameters.equals, so two infos holding
        // distinct but equal route objects still match.
        if (deliveryParameters != other.deliveryParameters) return false
        // Compared via equals() rather than IEEE 754 semantics
        if ((deliveryPrice as Any?) != other.deliveryPrice) return false
        // The same boxed comparison applies here: a null sum equals only another null, NaN matches
        // NaN, while 0.0 and -0.0 are unequal, which agrees with how Double.hashCode treats them
        // below.
        if ((basketDeliverySumNoDisc as Any?) != other.basketDeliverySumNoDisc) return false
        if (isDelivery != other.isDelivery) return false
        if (deliveryAllow != other.deliveryAllow) return false
        if (hasAlco != other.hasAlco) return false
        if (bruttoAllow != other.bruttoAllow) return false
        if (orderWaitPaid != other.orderWaitPaid) return false
        if (orderHasPaid != other.orderHasPaid) return false
        if (paymentAllowed != other.paymentAllowed) return false
        if (orderCheckDelay != other.orderCheckDelay) return false
        // Date.equals compares millisecond timestamps, so two separate Date objects for the same
        // instant count as equal.
        if (preOrderPaymentMaxHour != other.preOrderPaymentMaxHour) return false
        if (preOrderPickupMaxHour != other.preOrderPickupMaxHour) return false
        if (callingCourierStart != other.callingCourierStart) return false
        if (callingCourierEnd != other.callingCourierEnd) return false
        if (payUrl != other.payUrl) return false
        if (deliveryComment != other.deliveryComment) return false

        return true
    }

    /**
     * Starts from the route's hash, then for each further property multiplies by 31 and adds that
     * property's hash, using 0 for null; e.g. if the route hashed to 1 and deliveryPrice were
     * null, the second step gives 31*1+0 = 31.
     */
    override fun hashCode(): Int {
        var result = deliveryParameters.hashCode()
        result = 31 * result + (deliveryPrice?.hashCode() ?: 0)
        result = 31 * result + (basketDeliverySumNoDisc?.hashCode() ?: 0)
        // Boolean hashes are 1231 for true and 1237 for false, so flipping any one flag changes
        // the running result by 6 before later multiplications.
        result = 31 * result + isDelivery.hashCode()
        result = 31 * result + deliveryAllow.hashCode()
        result = 31 * result + hasAlco.hashCode()
        result = 31 * result + bruttoAllow.hashCode()
        result = 31 * result + orderWaitPaid.hashCode()
        result = 31 * result + orderHasPaid.hashCode()
        result = 31 * result + paymentAllowed.hashCode()
        result = 31 * result + (orderCheckDelay?.hashCode() ?: 0)
        result = 31 * result + (preOrderPaymentMaxHour?.hashCode() ?: 0)
        result = 31 * result + (preOrderPickupMaxHour?.hashCode() ?: 0)
        result = 31 * result + (callingCourierStart?.hashCode() ?: 0)
        result = 31 * result + (callingCourierEnd?.hashCode() ?: 0)
        result = 31 * result + (payUrl?.hashCode() ?: 0)
        result = 31 * result + (deliveryComment?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every property, private ones included, in declaration order; null values print as
     * null.
     */
    override fun toString(): String {
        return "DeliveryInfo(deliveryParameters=$deliveryParameters, deliveryPrice=$deliveryPrice, basketDeliverySumNoDisc=$basketDeliverySumNoDisc, isDelivery=$isDelivery, deliveryAllow=$deliveryAllow, hasAlco=$hasAlco, bruttoAllow=$bruttoAllow, orderWaitPaid=$orderWaitPaid, orderHasPaid=$orderHasPaid, paymentAllowed=$paymentAllowed, orderCheckDelay=$orderCheckDelay, preOrderPaymentMaxHour=$preOrderPaymentMaxHour, preOrderPickupMaxHour=$preOrderPickupMaxHour, callingCourierStart=$callingCourierStart, callingCourierEnd=$callingCourierEnd, payUrl=$payUrl, deliveryComment=$deliveryComment)"
    }


}
