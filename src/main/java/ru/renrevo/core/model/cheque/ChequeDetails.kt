/*
 * Holds one receipt's full contents as an immutable, Java-serializable data class; equality and
 * copy() cover every constructor property, including the private discountDetail list.
 */
package ru.renrevo.core.model.cheque

import java.io.Serializable

data class ChequeDetails(
    val shop: ShopChequeLocation,
    val number: String,
    val sum: Double,
    val sumPrice: Double,
    val discount: Double,
    val kglAdd: Double,
    val totalWeight: Double,
    val transactions: List<Transaction>,
    val positions: List<ChequeDetailsProductItem>,
    private val discountDetail: List<DiscountDetails>,
    val canRepeatOrder: Boolean,
    val parentOrderId: String
) : Serializable
